/*
 * Names every model by its class's fully qualified name, so two classes with the same simple name
 * in different packages, e.g. a.User and b.User, get distinct model names. The constructor logs
 * the bean's creation.
 */
package springfox.documentation.swagger.schema;

import static sog.base.swagger.SogSwaggerConstant.SWAGGER;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

import sog.base.swagger.NonProEnvCondition;

/**
 * swagger 插件修改，规则变更
 */

@Slf4j
@Component
@Conditional({NonProEnvCondition.class})
@ConditionalOnProperty(prefix = SWAGGER, name = "enabled", matchIfMissing = true)
public class SogApiModelTypeNameProvider extends ApiModelTypeNameProvider {
    public SogApiModelTypeNameProvider() {
        log.info("自定义swagger插件{}初始化成功", getClass().getName());
    }

    @Override
    public String nameFor(Class<?> type) {
      return type.getName();
    }
}
