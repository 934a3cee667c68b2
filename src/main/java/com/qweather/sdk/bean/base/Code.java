package com.qweather.sdk.bean.base;

/**
 * Status code of a reply, read from its first line.
 */
public enum Code {
    OK("200"),//请求成功
    NO_DATA("204"),//请求成功，但该地区暂无数据
    UNAUTHORIZED("401"),//认证失败，签名或公共ID有误
    NOT_FOUND("404");//查询的地区或数据不存在

    private String code;

    Code(String code) {
        this.code = code;
    }

    /**
     * Returns the constant whose code equals the given text, or null for a code not known here.
     */
    public static Code toEnum(String code) {
        // Matching is exact and case-sensitive: "200" finds OK, while " 200" or null matches
        // nothing and gives null.
        for (Code value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
