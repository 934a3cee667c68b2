/*
 * Models a minutely precipitation reply as a status Code, the shared Basic and Refer parts, a
 * summary text and a list of Minutely steps. Each step holds a time, an amount and a type as text.
 * Values pass through the setters unchanged.
 */
package com.qweather.sdk.bean.grid;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root minutely precipitation
public class GridMinutelyBean {
    private Code code;
    private Basic basic;
    private Refer refer;
    /**
     * Free text set as received. Nothing ties it to the contents of minutelyList.
     */
    private String summary;
    /**
     * The steps keep whatever order the list was given in; nothing here sorts them by fxTime.
     */
    private List<Minutely> minutelyList;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public Refer getRefer() {
        return refer;
    }

    public void setRefer(Refer refer) {
        this.refer = refer;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Minutely> getMinutelyList() {
        return minutelyList;
    }

    public void setMinutelyList(List<Minutely> minutelyList) {
        this.minutelyList = minutelyList;
    }

    //"minutely" one step
    public static class Minutely {
        private String fxTime;
        /**
         * The amount is text. Double.parseDouble("0.15") gives 0.15, while parsing a null value
         * throws NullPointerException.
         */
        private String precip;
        private String type;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getPrecip() {
            return precip;
        }

        public void setPrecip(String precip) {
            this.precip = precip;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
