/*
 * Extends the standard model property plugin. After the parent has filled the property builder, a
 * property whose backing Java field carries NotBlank, NotNull or NotEmpty is marked required. It
 * only ever sets required to true and never clears it, and it logs once when the bean is created.
 */
package springfox.documentation.swagger.schema;

import static sog.base.swagger.SogSwaggerConstant.SWAGGER;

import cn.hutool.core.collection.CollUtil;

import com.fasterxml.jackson.databind.introspect.AnnotatedField;

import java.lang.annotation.Annotation;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

import sog.base.swagger.NonProEnvCondition;

import springfox.documentation.spi.schema.contexts.ModelPropertyContext;
import springfox.documentation.spring.web.DescriptionResolver;

/**
 * swagger 插件修改
 * 带校验注解(NotBlank/NotNull/NotEmpty)的pojo属性标记为必填
 *
 */
@Slf4j
@Component
@Order(Ordered.HIGHEST_PRECEDENCE + 2000)
@Conditional({NonProEnvCondition.class})
@ConditionalOnProperty(prefix = SWAGGER, name = "enabled", matchIfMissing = true)
public class SogApiModelPropertyPropertyBuilder extends ApiModelPropertyPropertyBuilder {

    public SogApiModelPropertyPropertyBuilder(DescriptionResolver descriptions) {
        super(descriptions);
        log.info("自定义swagger插件{}初始化成功", SogApiModelPropertyPropertyBuilder.class.getName());

    }

    @Override
    public void apply(ModelPropertyContext context) {
        // The parent runs first, so the required flag set below is applied after the parent's own
        // values for this property.
        super.apply(context);
        // Guava's Optional.get throws if the context has no bean property definition. getField is
        // null when the property has no backing field, e.g. a getter-only property, so such
        // properties are left as the parent set them.
        AnnotatedField annotatedField = context.getBeanPropertyDefinition().get().getField();
        Class[] annotations = {NotBlank.class,
                NotNull.class, NotEmpty.class};
        if (annotatedField != null) {
            Iterable<Annotation> fieldAnnotations = annotatedField.annotations();
            fieldAnnotations.forEach(item -> {
                // This matches the exact annotation type, so only these three javax.validation
                // types count; several matches just repeat required(true).
                if (CollUtil.newArrayList(annotations).contains(item.annotationType())) {
                    context.getBuilder().required(true);
                }
            });
        }
    }
}
