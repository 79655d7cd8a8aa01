/*
 * Exposes GET /catalog/legacy, which returns a new Legacy, and implements Bookcatalog, whose name
 * ends with its tag name catalog.
 */
package sog.base.swagger.example;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例接口：单词类名，分组 catalog，实现名称以 catalog 结尾的接口。
 */
@RestController
public class Catalog implements Bookcatalog {
    @Override
    @GetMapping("/catalog/legacy")
    public Legacy legacy() {
        return new Legacy();
    }
}
