/*
 * Holds the update time and fxLink text of a reply. Each setter stores its argument unchanged, and
 * both fields read null until set.
 */
package com.qweather.sdk.bean;

//basic information of a reply
public class Basic {
    private String updateTime;
    private String fxLink;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFxLink() {
        return fxLink;
    }

    public void setFxLink(String fxLink) {
        this.fxLink = fxLink;
    }
}
