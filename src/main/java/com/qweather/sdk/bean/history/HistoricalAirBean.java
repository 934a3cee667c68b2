/*
 * Models a historical air quality reply as a status Code, the shared Basic and Refer parts, and a
 * list of AirHourlyBean entries, one per hour. AirHourlyBean has the same fields as
 * AirNowBean.NowBean but is its own class, so code that handles both must convert field by field.
 * Values pass through the setters unchanged.
 */
package com.qweather.sdk.bean.history;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root historical air quality
public class HistoricalAirBean {
    /**
     * Code.toEnum returns null for a status outside its constants, so if filled that way this may
     * be null in an otherwise filled reply.
     */
    private Code code;
    private Basic basic;
    private Refer refer;
    /**
     * Holds the caller's list reference and is null until set. Its order is the order given, and
     * nothing here sorts by pubTime.
     */
    private List<AirHourlyBean> airHourlyBeans;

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

    public List<AirHourlyBean> getAirHourlyBeans() {
        return airHourlyBeans;
    }

    public void setAirHourlyBeans(List<AirHourlyBean> airHourlyBeans) {
        this.airHourlyBeans = airHourlyBeans;
    }

    //"airHourly" one hour
    public static class AirHourlyBean {
        /**
         * Publication time is raw text; parse it before doing any time arithmetic.
         */
        private String pubTime;
        /**
         * aqi is text. Integer.parseInt("80") gives 80, while null makes parseInt throw
         * NumberFormatException.
         */
        private String aqi;
        private String level;
        private String category;
        private String primary;
        /**
         * Pollutant readings are text. As strings, "9".compareTo("12") is positive, so parse them
         * before ranking hours.
         */
        private String pm10;
        private String pm2p5;
        private String no2;
        private String so2;
        private String co;
        private String o3;

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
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

        public String getPm10() {
            return pm10;
        }

        public void setPm10(String pm10) {
            this.pm10 = pm10;
        }

        public String getPm2p5() {
            return pm2p5;
        }

        public void setPm2p5(String pm2p5) {
            this.pm2p5 = pm2p5;
        }

        public String getNo2() {
            return no2;
        }

        public void setNo2(String no2) {
            this.no2 = no2;
        }

        public String getSo2() {
            return so2;
        }

        public void setSo2(String so2) {
            this.so2 = so2;
        }

        public String getCo() {
            return co;
        }

        public void setCo(String co) {
            this.co = co;
        }

        public String getO3() {
            return o3;
        }

        public void setO3(String o3) {
            this.o3 = o3;
        }
    }
}
