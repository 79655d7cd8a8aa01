/*
 * Serves a Swagger 2 JSON document at /sog/v2/api-docs for one group. It looks the group up in
 * springfox's DocumentationCache, turns the Documentation into a Swagger model with the injected
 * ServiceModelToSwagger2Mapper, and serializes that model with the JsonSerializer, so the injected
 * mapper bean decides how the output is rewritten. @ApiIgnore keeps this endpoint out of the
 * documents it serves.
 */
package springfox.documentation.swagger2.web;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;
import springfox.documentation.service.Documentation;
import springfox.documentation.spring.web.DocumentationCache;
import springfox.documentation.spring.web.json.Json;
import springfox.documentation.spring.web.json.JsonSerializer;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.mappers.ServiceModelToSwagger2Mapper;

/**
 * 自定义文档接口 /sog/v2/api-docs，按分组输出经自定义 mapper 转换的 swagger 文档。
 */
@Controller
@ApiIgnore
public class SogSwagger2Controller {
    @Resource
    private DocumentationCache documentationCache;

    @Resource
    private ServiceModelToSwagger2Mapper mapper;

    @Resource
    private JsonSerializer jsonSerializer;

    // 分组不存在时返回404
    @GetMapping(value = "/sog/v2/api-docs", produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseEntity<Json> getDocumentation(@RequestParam(value = "group", required = false) String group) {
        // Without a group parameter the Docket.DEFAULT_GROUP_NAME group is used, which is also
        // what springfox's own /v2/api-docs uses when no group is given.
        Documentation documentation = documentationCache.documentationByGroup(group == null ? Docket.DEFAULT_GROUP_NAME : group);
        if (documentation == null) {
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        }
        // The document is mapped and serialized anew on every request; only the Documentation
        // itself comes from the cache.
        return new ResponseEntity<>(jsonSerializer.toJson(mapper.mapDocumentation(documentation)), HttpStatus.OK);
    }
}
