/*
 * Exposes three GET endpoints whose signatures drive the response-class and parameter tests. The
 * get method returns Result<User> and carries @ApiMethod. The list method binds its query
 * parameters from UserQuery and returns HashMap<String, User>, and byName returns the Map
 * interface. The bodies only return empty values.
 */
package sog.base.swagger.example;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import sog.base.api.annotation.ApiMethod;

/**
 * 示例接口：泛型返回、Map 返回、路径参数和查询参数。
 */
@RestController
public class UserController {
    @ApiMethod(preAuthorize = "user:view", author = "alice")
    @GetMapping("/users/{id}")
    public Result<User> get(@PathVariable Long id, @RequestParam(required = false) String fields) {
        return new Result<>();
    }

    @GetMapping("/users")
    public HashMap<String, User> list(UserQuery query) {
        return new HashMap<>();
    }

    @GetMapping("/users/by-name")
    public Map<String, User> byName() {
        return new HashMap<>();
    }
}
