package sog.base.apollo.client.enums;

/**
 * 替身类(stand-in): Apollo 客户端环境枚举的最小替代，只含本项目用到的常量和 convert 方法。
 */
public enum EnvEnum {
    PRO,
    PROD;

    /**
     * 按名称(忽略大小写)转换环境，null 或未知名称返回 null。
     */
    public static EnvEnum convert(String env) {
        for (EnvEnum value : values()) {
            if (value.name().equalsIgnoreCase(env)) {
                return value;
            }
        }
        return null;
    }
}
