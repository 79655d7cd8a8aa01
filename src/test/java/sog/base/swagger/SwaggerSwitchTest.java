/*
 * Checks that the rewritten document is absent in three settings: projectEnv PRO, projectEnv PROD
 * and swagger.enabled=false. Each nested class starts its own context from ExampleApplication with
 * one property and inherits PlainDocument's single test. That test requires /v2/api-docs to answer
 * 200 with paths but no x-qualifiedName, and /sog/v2/api-docs to answer 404.
 */
package sog.base.swagger;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import javax.annotation.Resource;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import sog.base.swagger.example.ExampleApplication;

/**
 * PRO、PROD 环境或 swagger.enabled=false 时，示例应用只有 springfox 的原始文档。
 */
class SwaggerSwitchTest {
    @Nested
    @SpringBootTest(classes = ExampleApplication.class, properties = "projectEnv=PRO")
    @AutoConfigureMockMvc
    class Pro extends PlainDocument {
    }

    @Nested
    @SpringBootTest(classes = ExampleApplication.class, properties = "projectEnv=PROD")
    @AutoConfigureMockMvc
    class Prod extends PlainDocument {
    }

    @Nested
    @SpringBootTest(classes = ExampleApplication.class, properties = "swagger.enabled=false")
    @AutoConfigureMockMvc
    class Disabled extends PlainDocument {
    }

    abstract static class PlainDocument {
        @Resource
        private MockMvc mockMvc;

        @Test
        void documentIsSpringfoxPlainOneAndSogEndpointIsAbsent() throws Exception {
            String body = mockMvc.perform(get("/v2/api-docs")).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
            // The lack of any x-qualifiedName shows the vendor extensions were not added.
            assertThat(body).contains("\"paths\"").doesNotContain("x-qualifiedName");
            mockMvc.perform(get("/sog/v2/api-docs")).andExpect(status().isNotFound());
        }
    }
}
