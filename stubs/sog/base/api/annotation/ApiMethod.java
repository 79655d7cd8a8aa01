package sog.base.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 替身类(stand-in): 接口方法注解的最小替代，只含 SogOperationBuilderPlugin 读取的属性。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiMethod {
    String preAuthorize() default "";

    String author() default "";
}
