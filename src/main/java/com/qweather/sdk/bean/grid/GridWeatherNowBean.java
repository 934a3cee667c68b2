/*
 * Models a grid current weather reply as a status Code, the shared Basic and Refer parts, and a
 * single NowBean rather than a list. NowBean carries one observation as text, including feelsLike
 * and dew beside temp. Setters store arguments unchanged, so every field is null until filled.
 */
package com.qweather.sdk.bean.grid;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

//root grid current weather
public class GridWeatherNowBean {
    /**
     * If filled through Code.toEnum, an unlisted status makes this null, so check it before
     * reading now.
     */
    private Code code;
    private Basic basic;
    private Refer refer;
    /**
     * Holds one object, not a list. It is null until setNow runs, so guard reads of its fields.
     */
    private NowBean now;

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

    public NowBean getNow() {
        return now;
    }

    public void setNow(NowBean now) {
        this.now = now;
    }

    //"now" current conditions
    public static class NowBean {
        /**
         * Observation time is raw text. No date parsing or time zone handling happens here.
         */
        private String obsTime;
        /**
         * temp is text. Integer.parseInt("21") gives 21, and parsing null throws
         * NumberFormatException.
         */
        private String temp;
        private String icon;
        private String text;
        private String windDir;
        private String windScale;
        private String humidity;
        /**
         * precip is text. Double.parseDouble("0.0") gives 0.0, and a null value throws
         * NullPointerException.
         */
        private String precip;
        private String pressure;
        /**
         * feelsLike is set independently of temp; nothing computes it from the other readings.
         */
        private String feelsLike;
        private String wind360;
        /**
         * wind360 and windSpeed are stored apart from windDir and windScale, with no check that
         * they agree.
         */
        private String windSpeed;
        private String cloud;
        /**
         * dew, like cloud, is text, so compare numerically only after parsing, as
         * "9".compareTo("10") is positive.
         */
        private String dew;

        public String getObsTime() {
            return obsTime;
        }

        public void setObsTime(String obsTime) {
            this.obsTime = obsTime;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getWindDir() {
            return windDir;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public String getWindScale() {
            return windScale;
        }

        public void setWindScale(String windScale) {
            this.windScale = windScale;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getPrecip() {
            return precip;
        }

        public void setPrecip(String precip) {
            this.precip = precip;
        }

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getFeelsLike() {
            return feelsLike;
        }

        public void setFeelsLike(String feelsLike) {
            this.feelsLike = feelsLike;
        }

        public String getWind360() {
            return wind360;
        }

        public void setWind360(String wind360) {
            this.wind360 = wind360;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getCloud() {
            return cloud;
        }

        public void setCloud(String cloud) {
            this.cloud = cloud;
        }

        public String getDew() {
            return dew;
        }

        public void setDew(String dew) {
            this.dew = dew;
        }
    }
}
