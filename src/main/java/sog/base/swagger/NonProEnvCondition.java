/*
 * Spring condition that lets a bean register only when the environment is neither PRO nor PROD.
 */
package sog.base.swagger;

import java.util.Objects;

import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

import sog.base.apollo.client.enums.EnvEnum;

public class NonProEnvCondition extends AbstractEnvCondition {

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        EnvEnum env = super.getEnv(context);

        // Objects.equals accepts null, so if the conversion yields null the condition matches.
        return !(Objects.equals(env, EnvEnum.PRO) || Objects.equals(env, EnvEnum.PROD));
    }
}
