/*
 * Base Spring condition that reads the projectEnv property and converts it to an EnvEnum, letting
 * subclasses choose bean registration by environment.
 */
package sog.base.swagger;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;

import sog.base.apollo.client.enums.EnvEnum;

public abstract class AbstractEnvCondition implements Condition {
    protected EnvEnum getEnv(ConditionContext context) {
        String env = context.getEnvironment().getProperty("projectEnv");

        return EnvEnum.convert(env);
    }
}
