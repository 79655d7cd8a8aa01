/*
 * Sets the description of each API listing from its resource group. By default the description is
 * the group name; it is replaced by the fully qualified name of a controller interface whose name
 * ends with that group name. It holds no state, is ordered at highest precedence and supports
 * every documentation type.
 */
package springfox.documentation.spring.web.scanners;

import static sog.base.swagger.SogSwaggerConstant.SWAGGER;

import com.google.common.base.Optional;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Primary;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

import sog.base.swagger.NonProEnvCondition;

import springfox.documentation.service.ResourceGroup;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.ApiListingBuilderPlugin;
import springfox.documentation.spi.service.contexts.ApiListingContext;

/**
 * swagger低代码自定义
 *
 */

@Primary
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
@Conditional({NonProEnvCondition.class})
@ConditionalOnProperty(prefix = SWAGGER, name = "enabled", matchIfMissing = true)
public class SogApiListingReader implements ApiListingBuilderPlugin {
    @Override
    public void apply(ApiListingContext context) {
        ResourceGroup resourceGroup = context.getResourceGroup();
        // This fallback is kept when the group has no controller class or when no interface name
        // matches.
        String description = resourceGroup.getGroupName();
        Optional<? extends Class<?>> controllerClass = resourceGroup.getControllerClass();
        //用控制器所实现的、名称以分组名结尾的接口全名作为分组描述
        if (controllerClass.isPresent()) {
            Class<?>[] interfaces = controllerClass.get().getInterfaces();
            if (interfaces != null) {
                // Each match overwrites description, so with several matching interfaces the last
                // one in getInterfaces order wins, e.g. group "UserApi" with interface a.b.UserApi
                // gives "a.b.UserApi".
                for (Class clazz : interfaces) {
                    if (clazz.getName().endsWith(resourceGroup.getGroupName())) {
                        description = clazz.getName();
                    }
                }
            } else {
                description = controllerClass.get().getName();
            }
        }
        context.apiListingBuilder().description(description);
    }

    @Override
    public boolean supports(DocumentationType documentationType) {
        return true;
    }
}
