/*
 * Models a daily air quality forecast reply as a status Code, the shared Basic and Refer parts,
 * and a list of per-day DailyBean entries. Nothing is parsed or checked: each setter stores its
 * argument and each getter returns it, so all fields read null until filled.
 */
package com.qweather.sdk.bean.air;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root air quality forecast
public class AirDailyBean {
    /**
     * If this is filled through Code.toEnum, a status code that Code does not list leaves it null,
     * even in an otherwise filled reply.
     */
    private Code code;
    private Basic basic;
    private Refer refer;
    private List<DailyBean> airDaily;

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

    public List<DailyBean> getAirDaily() {
        return airDaily;
    }

    public void setAirDaily(List<DailyBean> airDaily) {
        this.airDaily = airDaily;
    }

    //"daily" one day
    public static class DailyBean {
        private String fxDate;
        /**
         * Held as text, so a caller needing a number must parse it. For example,
         * Integer.parseInt("55") gives 55, while a null aqi makes parseInt throw
         * NumberFormatException.
         */
        private String aqi;
        private String level;
        private String category;
        private String primary;

        public String getFxDate() {
            return fxDate;
        }

        public void setFxDate(String fxDate) {
            this.fxDate = fxDate;
        }

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getPrimary() {
            return primary;
        }

        public void setPrimary(String primary) {
            this.primary = primary;
        }
    }
}
