/*
 * Holds a status, licence and time as text and offers getters only, so this class gives no method
 * to assign them.
 */
package com.qweather.sdk.bean.base;

//reply of the licence host
public class Licence {
    private String status;
    private String licence;
    private String time;

    public String getStatus() {
        return status;
    }

    public String getLicence() {
        return licence;
    }

    public String getTime() {
        return time;
    }
}
