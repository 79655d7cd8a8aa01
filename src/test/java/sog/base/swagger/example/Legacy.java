package sog.base.swagger.example;

import lombok.Data;

/**
 * 示例模型，由 swagger.ingore.models 移除。
 */
@Data
public class Legacy {
    private String code;
}
