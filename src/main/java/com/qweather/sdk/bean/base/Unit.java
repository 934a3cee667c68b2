package com.qweather.sdk.bean.base;

/**
 * Unit of measurement.
 */
public enum Unit {
    METRIC("m"),//公制
    IMPERIAL("i");//英制

    private String code;

    Unit(String code) {
        this.code = code;
    }

    /**
     * Returns one letter, e.g. METRIC gives "m", whereas name() would give "METRIC".
     */
    public String getCode() {
        return code;
    }
}
