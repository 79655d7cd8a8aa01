package sog.base.swagger.example;

/**
 * 示例接口，其全名作为 catalog 分组的描述。
 */
public interface Bookcatalog {
    Legacy legacy();
}
