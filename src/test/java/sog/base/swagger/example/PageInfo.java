/*
 * Holds the paging fields current and size, reached as UserQuery.pageInfo on GET /users.
 */
package sog.base.swagger.example;

import lombok.Data;

/**
 * 示例分页信息，其参数被默认移除。
 */
@Data
public class PageInfo {
    private Long current;

    private Long size;
}
