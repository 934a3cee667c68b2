package com.qweather.sdk.bean.base;

/**
 * Range of a search: the whole world or one country.
 */
public enum Range {
    GLOBAL("world"),//全球
    CN("cn");//中国

    private String code;

    Range(String code) {
        this.code = code;
    }

    /**
     * GLOBAL maps to "world", not "global"; use getCode, not name(), for the text.
     */
    public String getCode() {
        return code;
    }
}
