/*
 * Shared keys: the swagger property prefix and the names of vendor extensions attached to
 * documented operations.
 */
package sog.base.swagger;

public interface SogSwaggerConstant {
    /*
     *  swagger前缀
     */
    String SWAGGER = "swagger";

    String QUALIFIED_NAME = "x-qualifiedName";

    String RESPONSE_CLASS_QUALIFIED_NAME = "responseClassQualifiedName";

    String RESPONSE_CLASS_ORIGIN_NAME = "responseClassOriginName";

    /**
     * Holds the generic return's type argument, or a Map's value type.
     */
    String RESPONSE_CLASS_T_QUALIFIED_NAME = "responseClassTQualifiedName";

    String AUTHORIZE_CODE = "authorizeCode";

    String AUTHORIZE_TYPE = "authorizeType";

    String AUTHOR = "author";
}
