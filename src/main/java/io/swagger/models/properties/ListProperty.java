/*
 * Sets the QUALIFIED_NAME vendor extension of a list property to the java.util.List class name
 * when addQualifiedName is called.
 */
package io.swagger.models.properties;

import static sog.base.swagger.SogSwaggerConstant.QUALIFIED_NAME;

import java.util.List;

/**
 * List 类型属性，x-qualifiedName 为 java.util.List。
 */
public class ListProperty extends AbstractProperty {
    public void addQualifiedName() {
        setVendorExtension(QUALIFIED_NAME, List.class.getName());
    }
}
