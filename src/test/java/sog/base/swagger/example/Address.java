/*
 * Holds one city string and appears in the document as the nested model of User.address.
 */
package sog.base.swagger.example;

import lombok.Data;

/**
 * 示例嵌套模型。
 */
@Data
public class Address {
    private String city;
}
