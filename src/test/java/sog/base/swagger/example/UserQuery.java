/*
 * Query object whose fields springfox expands into the request parameters of GET /users.
 */
package sog.base.swagger.example;

import lombok.Data;

/**
 * 示例查询对象。
 */
@Data
public class UserQuery {
    private String name;

    private String remark;

    private PageInfo pageInfo;
}
