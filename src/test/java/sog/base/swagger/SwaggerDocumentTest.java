/*
 * Boots the example application with MockMvc and checks the Swagger JSON it produces. Before each
 * test the /v2/api-docs document is fetched and parsed into the doc field. The definition and
 * property helpers find models in it by short class name, prefixed with the example package. The
 * assertions fix how types, vendor extensions, required lists, tags and parameters come out, and
 * one test compares /sog/v2/api-docs with doc.
 */
package sog.base.swagger;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import sog.base.swagger.example.ExampleApplication;

/**
 * 示例应用(projectEnv=dev)生成的 /v2/api-docs 与 /sog/v2/api-docs 文档。
 */
@SpringBootTest(classes = ExampleApplication.class)
@AutoConfigureMockMvc
class SwaggerDocumentTest {
    /**
     * Package prefix of the example classes, because definitions and qualified names are keyed by
     * full class name, for example EXAMPLE + "User".
     */
    private static final String EXAMPLE = "sog.base.swagger.example.";

    @Resource
    private MockMvc mockMvc;

    private JsonNode doc;

    @BeforeEach
    void readDocument() throws Exception {
        // Fetched again before every test, and read fails the test unless the status is 200.
        doc = read("/v2/api-docs");
    }

    @Test
    void timestampAppearsAsString() {
        // The createdAt field is a java.sql.Timestamp, yet its property must come out as type
        // String.
        assertThat(property("User", "createdAt").path("type").asText()).isEqualTo("String");
    }

    @Test
    void operationsCarryResponseClassAndApiMethodExtensions() {
        // JSON Pointer escapes "/" as ~1, so this addresses the GET operation of /users/{id}; the
        // braces need no escaping.
        JsonNode getUser = doc.at("/paths/~1users~1{id}/get");
        // For Result<User>, the raw class gives responseClassQualifiedName, the full generic name
        // gives the origin name and the type argument User gives the T name. The @ApiMethod values
        // on get show up as authorizeCode, authorizeType and author.
        assertThat(getUser.path("responseClassQualifiedName").asText()).isEqualTo(EXAMPLE + "Result");
        assertThat(getUser.path("responseClassOriginName").asText()).isEqualTo(EXAMPLE + "Result<" + EXAMPLE + "User>");
        assertThat(getUser.path("responseClassTQualifiedName").asText()).isEqualTo(EXAMPLE + "User");
        assertThat(getUser.path("authorizeCode").asText()).isEqualTo("user:view");
        assertThat(getUser.path("authorizeType").asText()).isEqualTo("hasAuthorize");
        assertThat(getUser.path("author").asText()).isEqualTo("alice");

        // For HashMap<String, User> the raw class is java.util.HashMap and the T name is the map's
        // value type User. The list method has no @ApiMethod, so none of the three authorization
        // fields may be present.
        JsonNode listUsers = doc.at("/paths/~1users/get");
        assertThat(listUsers.path("responseClassQualifiedName").asText()).isEqualTo("java.util.HashMap");
        assertThat(listUsers.path("responseClassTQualifiedName").asText()).isEqualTo(EXAMPLE + "User");
        assertThat(listUsers.has("authorizeCode") || listUsers.has("authorizeType") || listUsers.has("author")).isFalse();
        // The Map<String, User> returned by byName also yields User as its T name.
        assertThat(doc.at("/paths/~1users~1by-name/get/responseClassTQualifiedName").asText()).isEqualTo(EXAMPLE + "User");
    }

    @Test
    void tagDescriptionIsInterfaceEndingWithGroupNameElseGroupName() {
        // Catalog implements Bookcatalog, whose name ends with its tag name catalog, so that tag's
        // description is the interface's full name. UserController has no such interface and keeps
        // user-controller.
        assertThat(doc.path("tags").findValuesAsText("description"))
                .containsExactlyInAnyOrder(EXAMPLE + "Bookcatalog", "user-controller");
    }

    @Test
    void requiredComesFromValidationAnnotationsOnly() {
        // Only id (@NotNull), name (@NotBlank) and roles (@NotEmpty) may be required, so nickname
        // has to be absent. Comparing the string also fixes their order and rules out any extra
        // entries.
        assertThat(definition("User").path("required").toString()).isEqualTo("[\"id\",\"name\",\"roles\"]");
    }

    @Test
    void definitionsAreKeyedAndTaggedByQualifiedName() {
        // Exactly three models are allowed: Legacy, though Catalog returns it, must be absent, and
        // Result<User> is keyed with « » around its argument's qualified name.
        assertThat(doc.path("definitions").fieldNames()).toIterable()
                .containsExactlyInAnyOrder(EXAMPLE + "Address", EXAMPLE + "User", EXAMPLE + "Result«" + EXAMPLE + "User»");
        // Each definition's x-qualifiedName must equal its own key.
        doc.path("definitions").fields().forEachRemaining(entry ->
                assertThat(entry.getValue().path("x-qualifiedName").asText()).isEqualTo(entry.getKey()));
    }

    @Test
    void propertiesAreRewrittenToJavaTypes() {
        // Each row holds the field, the expected type and the expected x-qualifiedName. For
        // example, balance gets BigDecimal and java.math.BigDecimal, while the Map field tags gets
        // object and java.lang.String, which is its value type.
        String[][] expected = {
            {"score", "Double", "java.lang.Double"},
            {"weight", "Float", "java.lang.Float"},
            {"balance", "BigDecimal", "java.math.BigDecimal"},
            {"age", "Integer", "java.lang.Integer"},
            {"id", "Long", "java.lang.Long"},
            {"name", "String", "java.lang.String"},
            {"extra", "object", "java.lang.Object"},
            {"tags", "object", "java.lang.String"},
        };
        for (String[] row : expected) {
            JsonNode property = property("User", row[0]);
            assertThat(property.path("type").asText()).as(row[0]).isEqualTo(row[1]);
            assertThat(property.path("x-qualifiedName").asText()).as(row[0]).isEqualTo(row[2]);
        }
        // The map's value type is also given as additionalProperties of type String.
        assertThat(property("User", "tags").at("/additionalProperties/type").asText()).isEqualTo("String");
        assertThat(property("User", "address").path("x-qualifiedName").asText()).isEqualTo(EXAMPLE + "Address");
    }

    @Test
    void pathAndQueryParametersAreTypedByQualifiedNameAndIgnoredOnesDropped() {
        // On /users/{id}, the path variable id (Long) and the query parameter fields (String)
        // carry qualified names as their type. The global token header keeps plain string and has
        // no x-qualifiedName.
        assertThat(doc.at("/paths/~1users~1{id}/get/parameters").findValuesAsText("type"))
                .containsExactlyInAnyOrder("java.lang.String", "java.lang.Long", "string");
        assertThat(doc.at("/paths/~1users~1{id}/get/parameters").findValuesAsText("x-qualifiedName"))
                .containsExactlyInAnyOrder("java.lang.String", "java.lang.Long");
        // pageInfo.* 为默认移除，remark 由 swagger.ingore.parameters 移除
        assertThat(doc.at("/paths/~1users/get/parameters").findValuesAsText("name")).containsExactly("name", "token");
    }

    @Test
    void sogEndpointServesGroupsAndAnswersNotFoundForUnknownGroup() throws Exception {
        // Without a group the sog endpoint serves the default group, so its paths and definitions
        // must equal doc's. An unknown group must answer 404.
        JsonNode sogDoc = read("/sog/v2/api-docs");
        assertThat(sogDoc.path("paths")).isEqualTo(doc.path("paths"));
        assertThat(sogDoc.path("definitions")).isEqualTo(doc.path("definitions"));
        mockMvc.perform(get("/sog/v2/api-docs").param("group", "nosuchgroup")).andExpect(status().isNotFound());
    }

    private JsonNode definition(String model) {
        return doc.path("definitions").path(EXAMPLE + model);
    }

    private JsonNode property(String model, String property) {
        return definition(model).path("properties").path(property);
    }

    private JsonNode read(String url) throws Exception {
        // The body is decoded as UTF-8 explicitly so that non-ASCII characters such as the « » in
        // generic definition keys come through intact.
        String body = mockMvc.perform(get(url)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return new ObjectMapper().readTree(body);
    }
}
