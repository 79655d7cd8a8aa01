/*
 * Carries one field for each case the document tests check. The validation annotations on id, name
 * and roles make those three required, while nickname stays optional. The remaining fields cover
 * numbers, BigDecimal, Timestamp, Map, Object and a nested Address.
 */
package sog.base.swagger.example;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 示例模型：校验注解与各类属性。
 */
@Data
public class User {
    @NotNull
    private Long id;

    @NotBlank
    private String name;

    @NotEmpty
    private List<String> roles;

    private String nickname;

    private Integer age;

    private Double score;

    private Float weight;

    private BigDecimal balance;

    private Timestamp createdAt;

    private Map<String, String> tags;

    private Object extra;

    private Address address;
}
