/*
 * Gives subclasses springfox alternate-type rules, resolved through the caller's classmate
 * TypeResolver and returned as an array ready to pass to a documentation setup.
 */
package sog.base.swagger;

import com.fasterxml.classmate.TypeResolver;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import springfox.documentation.schema.AlternateTypeRule;
import springfox.documentation.schema.AlternateTypeRules;

public abstract class AbstractSwaggerConfiguration {
    protected AlternateTypeRule[] getAlternateTypeRules(TypeResolver typeResolver) {
        List<AlternateTypeRule> rules = Lists.newArrayList();

        // Timestamp values are documented as String.
        rules.add(AlternateTypeRules.newRule(typeResolver.resolve(Timestamp.class), typeResolver.resolve(String.class)));
        // BigDecimal is resolved on both sides, so it maps onto itself.
        rules.add(AlternateTypeRules.newRule(typeResolver.resolve(BigDecimal.class), typeResolver.resolve(BigDecimal.class)));

        return rules.toArray(new AlternateTypeRule[0]);
    }
}
