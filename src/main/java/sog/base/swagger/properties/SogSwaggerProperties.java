/*
 * Binds settings under the SWAGGER prefix into an optional ingore group of two string lists, with
 * Lombok @Data generating the accessors the Spring Boot binder fills.
 */
package sog.base.swagger.properties;

import static sog.base.swagger.SogSwaggerConstant.SWAGGER;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * swagger 配置项，前缀 swagger。ingore 未配置时为 null。
 */
@Data
@ConfigurationProperties(prefix = SWAGGER)
public class SogSwaggerProperties {
    private Ingore ingore;

    /**
     * swagger.ingore.models 为要移除的模型全名，swagger.ingore.parameters 为要移除的参数名。
     */
    @Data
    public static class Ingore {
        /**
         * Starts as an empty list, so an ingore block that sets only one key leaves the other list
         * empty, not null.
         */
        private List<String> models = new ArrayList<>();

        private List<String> parameters = new ArrayList<>();
    }
}
