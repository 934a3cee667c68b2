/*
 * Carries the result of one solar position query: a status code, reference data, and four angle or
 * time values, each kept as an unparsed string. Fields start null and change only through the
 * setters, so a missing value reads back as null, not as zero.
 */
package com.qweather.sdk.bean.sunmoon;

import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

//root 实时太阳高度角和方位角
public class SolarElevationAngleBean {
    private Code code;
    private Refer refer;
    /**
     * Both angles are strings, so ordering or comparing them needs parsing first; as text, "9.5"
     * sorts after "10.2".
     */
    private String solarElevationAngle;//太阳高度角
    private String solarAzimuthAngle;//太阳方位角
    private String solarHour;//太阳时
    private String hourAngle;//时角

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public Refer getRefer() {
        return refer;
    }

    public void setRefer(Refer refer) {
        this.refer = refer;
    }

    public String getSolarElevationAngle() {
        return solarElevationAngle;
    }

    public void setSolarElevationAngle(String solarElevationAngle) {
        this.solarElevationAngle = solarElevationAngle;
    }

    public String getSolarAzimuthAngle() {
        return solarAzimuthAngle;
    }

    public void setSolarAzimuthAngle(String solarAzimuthAngle) {
        this.solarAzimuthAngle = solarAzimuthAngle;
    }

    public String getSolarHour() {
        return solarHour;
    }

    public void setSolarHour(String solarHour) {
        this.solarHour = solarHour;
    }

    public String getHourAngle() {
        return hourAngle;
    }

    public void setHourAngle(String hourAngle) {
        this.hourAngle = hourAngle;
    }
}
