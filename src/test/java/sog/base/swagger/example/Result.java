/*
 * Generic wrapper of an Integer code and a data value of type T, returned as Result<User> by
 * UserController.get.
 */
package sog.base.swagger.example;

import lombok.Data;

/**
 * 示例统一响应类型。
 */
@Data
public class Result<T> {
    private Integer code;

    private T data;
}
