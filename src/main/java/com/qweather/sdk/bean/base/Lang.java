package com.qweather.sdk.bean.base;

/**
 * Language of the descriptions in a reply.
 */
public enum Lang {
    ZH_HANS("zh"),//简体中文
    EN("en");//English

    private String code;

    Lang(String code) {
        this.code = code;
    }

    /**
     * Returns the short text tied to the constant, e.g. EN gives "en".
     */
    public String getCode() {
        return code;
    }
}
