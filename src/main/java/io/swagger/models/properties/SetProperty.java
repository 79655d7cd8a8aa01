/*
 * Sets the QUALIFIED_NAME vendor extension of a set property to the java.util.Set class name when
 * addQualifiedName is called.
 */
package io.swagger.models.properties;

import static sog.base.swagger.SogSwaggerConstant.QUALIFIED_NAME;

import java.util.Set;

/**
 * Set 类型属性，x-qualifiedName 为 java.util.Set。
 */
public class SetProperty extends AbstractProperty {
    public void addQualifiedName() {
        setVendorExtension(QUALIFIED_NAME, Set.class.getName());
    }
}
