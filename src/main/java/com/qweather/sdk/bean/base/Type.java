package com.qweather.sdk.bean.base;

/**
 * Kind of POI searched.
 */
public enum Type {
    SCENIC("scenic"),//景点
    CSTA("CSTA"),//潮汐站点
    TSTA("TSTA");//海流站点

    private String code;

    Type(String code) {
        this.code = code;
    }

    /**
     * The text keeps its own case: SCENIC gives "scenic" but CSTA gives "CSTA".
     */
    public String getCode() {
        return code;
    }
}
