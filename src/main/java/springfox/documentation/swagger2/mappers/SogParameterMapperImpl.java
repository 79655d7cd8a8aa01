/*
 * After the parent maps a springfox parameter to a Swagger parameter, path and query parameters
 * get their type and QUALIFIED_NAME vendor extension set to the Java class name of the parameter's
 * resolved type. Other kinds, such as body or header parameters, are returned as the parent built
 * them.
 */
package springfox.documentation.swagger2.mappers;

import static sog.base.swagger.SogSwaggerConstant.QUALIFIED_NAME;
import static sog.base.swagger.SogSwaggerConstant.SWAGGER;

import io.swagger.models.parameters.PathParameter;
import io.swagger.models.parameters.QueryParameter;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import sog.base.swagger.NonProEnvCondition;

/**
 * 改写swagger schma,修改swagger默认生成的 vendorExtensions
 */
@Slf4j
@Primary
@Component
@Conditional({NonProEnvCondition.class})
@ConditionalOnProperty(prefix = SWAGGER, name = "enabled", matchIfMissing = true)
public class SogParameterMapperImpl extends ParameterMapperImpl {

    @Override
    public io.swagger.models.parameters.Parameter mapParameter(springfox.documentation.service.Parameter from) {
        // Only the type and the extension are overwritten afterwards; every other field keeps the
        // parent's value.
        io.swagger.models.parameters.Parameter parameter = super.mapParameter(from);
        // 未解析类型的参数(如只配置了modelRef的全局参数)保持super生成的结果
        if (!from.getType().isPresent()) {
            return parameter;
        }
        // 路径参数和查询参数使用参数擦除类型的全名作为type和x-qualifiedName
        String qualifiedName = from.getType().get().getErasedType().getName();
        if (parameter instanceof PathParameter) {
            PathParameter targetParameter = PathParameter.class.cast(parameter);
            targetParameter.setType(qualifiedName);
            targetParameter.setVendorExtension(QUALIFIED_NAME, qualifiedName);
        } else if (parameter instanceof QueryParameter) {
            QueryParameter targetParameter = QueryParameter.class.cast(parameter);
            targetParameter.setType(qualifiedName);
            targetParameter.setVendorExtension(QUALIFIED_NAME, qualifiedName);
        }

        return parameter;

    }


}
