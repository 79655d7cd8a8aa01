/*
 * Extends springfox's response class reader so each documented operation also carries vendor
 * extensions naming its return type: the erased class, the full generic name and, when type
 * bindings exist, the bound type argument. When the ApiMethod annotation class is loadable and
 * present on the handler method, the permission code, a fixed authorize type and the author are
 * added too. apply lets the superclass fill in the response first, reads the builder's current
 * extensions, appends to them and writes the list back.
 */
package springfox.documentation.spring.web.readers.operation;

import static sog.base.swagger.SogSwaggerConstant.AUTHOR;
import static sog.base.swagger.SogSwaggerConstant.AUTHORIZE_CODE;
import static sog.base.swagger.SogSwaggerConstant.AUTHORIZE_TYPE;
import static sog.base.swagger.SogSwaggerConstant.RESPONSE_CLASS_ORIGIN_NAME;
import static sog.base.swagger.SogSwaggerConstant.RESPONSE_CLASS_QUALIFIED_NAME;
import static sog.base.swagger.SogSwaggerConstant.RESPONSE_CLASS_T_QUALIFIED_NAME;
import static sog.base.swagger.SogSwaggerConstant.SWAGGER;

import com.fasterxml.classmate.ResolvedType;
import com.fasterxml.classmate.TypeBindings;
import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

import sog.base.api.annotation.ApiMethod;
import sog.base.swagger.NonProEnvCondition;

import springfox.documentation.schema.TypeNameExtractor;
import springfox.documentation.service.StringVendorExtension;
import springfox.documentation.service.VendorExtension;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.OperationContext;

@Slf4j
@Component
@Conditional(NonProEnvCondition.class)
@ConditionalOnProperty(prefix = SWAGGER, name = "enabled", matchIfMissing = true)
public class SogOperationBuilderPlugin extends OperationResponseClassReader {
    /**
     * Set once by the static block; resolveApiMethod skips the annotation lookup when false.
     */
    private static boolean hasApiMethod = false;

    static {
        try {
            // Loading by name only tests presence; a ClassNotFoundException means the annotation
            // is absent from the classpath.
            Class.forName("sog.base.api.annotation.ApiMethod");

            hasApiMethod = true;
        } catch (ClassNotFoundException e) {
            log.info("ApiMethod注解不存在");

            hasApiMethod = false;
        }
    }

    public SogOperationBuilderPlugin(TypeNameExtractor nameExtractor) {
        super(nameExtractor);
    }

    @Override
    public void apply(OperationContext context) {
        super.apply(context);

        // Building the operation here serves only to read the extensions already on the builder,
        // so the list written back at the end starts from them.
        List<VendorExtension> vendorExtensions = context.operationBuilder().build().getVendorExtensions();

        ResolvedType returnType = context.getReturnType();

        String qualifiedName = returnType.getErasedType().getName();

        // 若为TypeResolver 为统一响应类型 类型绑定 不为空
        TypeBindings typeBindings = context.getReturnType().getTypeBindings();

        // Example: for a Result<User> return, one binding exists and User's type name is recorded;
        // a non-generic return such as String has no bindings and gets no such extension.
        if (typeBindings != null && typeBindings.size() > 0) {
            StringVendorExtension extension = new StringVendorExtension(RESPONSE_CLASS_T_QUALIFIED_NAME, typeBindings.getBoundType(0).getTypeName());

            // If the return type is a Map (Map itself, a sub-interface or an implementation), the
            // value type argument of Map is used instead. For example, Map<String, User> records User.
            List<ResolvedType> mapTypes = returnType.typeParametersFor(Map.class);

            if (mapTypes != null) {
                extension = new StringVendorExtension(RESPONSE_CLASS_T_QUALIFIED_NAME, mapTypes.get(1).getTypeName());
            }

            vendorExtensions.add(extension);
        }

        // 默认的返回类型
        StringVendorExtension qualifiedNameExtension = new StringVendorExtension(RESPONSE_CLASS_QUALIFIED_NAME, qualifiedName);

        // Unlike qualifiedName, which drops generics, this keeps the type arguments, so
        // Result<User> gives the erased Result name above and the full Result<User> name here.
        StringVendorExtension originNameExtension = new StringVendorExtension(RESPONSE_CLASS_ORIGIN_NAME, returnType.getTypeName());

        vendorExtensions.add(qualifiedNameExtension);
        vendorExtensions.add(originNameExtension);

        // api解析
        resolveApiMethod(context, vendorExtensions);

        // Writes the extended list back; every add above must happen before this call.
        context.operationBuilder().extensions(vendorExtensions);
    }

    // 解析添加接口方法上的权限信息
    private void resolveApiMethod(OperationContext context, List<VendorExtension> vendorExtensions) {
        if (hasApiMethod) {
            Optional<ApiMethod> annotation = context.findAnnotation(ApiMethod.class);

            if (annotation.isPresent()) {
                ApiMethod apiMethod = annotation.get();

                // 处理权限编码
                String preAuthorize = apiMethod.preAuthorize();

                // The permission code is copied unchanged from preAuthorize, while the type is
                // always the literal hasAuthorize.
                StringVendorExtension authorizeCodeExtension = new StringVendorExtension(AUTHORIZE_CODE, preAuthorize);
                StringVendorExtension authorizeTypeExtension = new StringVendorExtension(AUTHORIZE_TYPE, "hasAuthorize");

                // 添加作者
                StringVendorExtension authorExtension = new StringVendorExtension(AUTHOR, apiMethod.author());

                vendorExtensions.add(authorizeCodeExtension);
                vendorExtensions.add(authorizeTypeExtension);
                vendorExtensions.add(authorExtension);
            }
        }
    }

    @Override
    public boolean supports(DocumentationType documentationType) {
        // Applies to every documentation type, not only Swagger 2.
        return true;
    }
}
