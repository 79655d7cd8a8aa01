/*
 * Acts as the Spring Boot host for the tests: it enables springfox Swagger 2 and, by extending
 * AbstractSwaggerConfiguration, gets its alternate type rules. The one Docket built here documents
 * only handlers in this class's package and applies those rules through the injected TypeResolver.
 * It also adds a header parameter named token to every operation, which is why each operation in
 * the document lists token.
 */
package sog.base.swagger.example;

import com.fasterxml.classmate.TypeResolver;

import java.util.Collections;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import sog.base.swagger.AbstractSwaggerConfiguration;

import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 示例宿主应用：启用 swagger2，并用 AbstractSwaggerConfiguration 的类型替换规则。
 */
@SpringBootApplication
@EnableSwagger2
public class ExampleApplication extends AbstractSwaggerConfiguration {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public Docket docket(TypeResolver typeResolver) {
        // No groupName is set, so this Docket is the default group that both endpoints serve when
        // no group is given.
        return new Docket(DocumentationType.SWAGGER_2)
                .alternateTypeRules(getAlternateTypeRules(typeResolver))
                .globalOperationParameters(Collections.singletonList(new ParameterBuilder()
                        .name("token").parameterType("header").modelRef(new ModelRef("string")).build()))
                .select()
                .apis(RequestHandlerSelectors.basePackage(ExampleApplication.class.getPackage().getName()))
                .build();
    }
}
