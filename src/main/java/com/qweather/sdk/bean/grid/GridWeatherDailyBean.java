/*
 * Models a grid daily forecast reply as a status Code, the shared Basic and Refer parts, and a
 * list of DailyBean days. Each day holds its readings as text, many of them split into day and
 * night pairs such as iconDay and iconNight. Humidity, precip, pressure and cloud are given once
 * per day. Setters store arguments unchanged and getters return them, so all fields are null until
 * set.
 */
package com.qweather.sdk.bean.grid;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root grid daily forecast
public class GridWeatherDailyBean {
    /**
     * A status missing from Code's constants maps to null through Code.toEnum, so do not assume
     * this is set.
     */
    private Code code;
    private Basic basic;
    private Refer refer;
    /**
     * The list reference given to setDaily is kept as is. Its order is the caller's, and nothing
     * here sorts by fxDate.
     */
    private List<DailyBean> daily;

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

    public List<DailyBean> getDaily() {
        return daily;
    }

    public void setDaily(List<DailyBean> daily) {
        this.daily = daily;
    }

    //"daily" one day
    public static class DailyBean {
        private String fxDate;
        /**
         * Temperatures are text, so compare them only after parsing. As strings,
         * "9".compareTo("12") is positive, which would put 9 above 12.
         */
        private String tempMax;
        /**
         * No check keeps tempMin at or below tempMax; the two are set independently.
         */
        private String tempMin;
        /**
         * Icon values are plain text here, and nothing in this class maps them to images.
         */
        private String iconDay;
        private String iconNight;
        private String textDay;
        private String textNight;
        private String windDirDay;
        private String windDirNight;
        private String windScaleDay;
        private String windScaleNight;
        /**
         * Direction and speed come as separate text fields for each half of the day. Converting
         * either needs parsing; for example, Integer.parseInt("225") gives 225.
         */
        private String wind360Day;
        private String wind360Night;
        private String windSpeedDay;
        private String windSpeedNight;
        /**
         * These four readings have no day and night split, so each date carries one value of each.
         */
        private String humidity;
        /**
         * precip is text. Double.parseDouble("1.2") gives 1.2, and parsing an empty string throws
         * NumberFormatException.
         */
        private String precip;
        private String pressure;
        private String cloud;

        public String getFxDate() {
            return fxDate;
        }

        public void setFxDate(String fxDate) {
            this.fxDate = fxDate;
        }

        public String getTempMax() {
            return tempMax;
        }

        public void setTempMax(String tempMax) {
            this.tempMax = tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public void setTempMin(String tempMin) {
            this.tempMin = tempMin;
        }

        public String getIconDay() {
            return iconDay;
        }

        public void setIconDay(String iconDay) {
            this.iconDay = iconDay;
        }

        public String getIconNight() {
            return iconNight;
        }

        public void setIconNight(String iconNight) {
            this.iconNight = iconNight;
        }

        public String getTextDay() {
            return textDay;
        }

        public void setTextDay(String textDay) {
            this.textDay = textDay;
        }

        public String getTextNight() {
            return textNight;
        }

        public void setTextNight(String textNight) {
            this.textNight = textNight;
        }

        public String getWindDirDay() {
            return windDirDay;
        }

        public void setWindDirDay(String windDirDay) {
            this.windDirDay = windDirDay;
        }

        public String getWindDirNight() {
            return windDirNight;
        }

        public void setWindDirNight(String windDirNight) {
            this.windDirNight = windDirNight;
        }

        public String getWindScaleDay() {
            return windScaleDay;
        }

        public void setWindScaleDay(String windScaleDay) {
            this.windScaleDay = windScaleDay;
        }

        public String getWindScaleNight() {
            return windScaleNight;
        }

        public void setWindScaleNight(String windScaleNight) {
            this.windScaleNight = windScaleNight;
        }

        public String getWind360Day() {
            return wind360Day;
        }

        public void setWind360Day(String wind360Day) {
            this.wind360Day = wind360Day;
        }

        public String getWind360Night() {
            return wind360Night;
        }

        public void setWind360Night(String wind360Night) {
            this.wind360Night = wind360Night;
        }

        public String getWindSpeedDay() {
            return windSpeedDay;
        }

        public void setWindSpeedDay(String windSpeedDay) {
            this.windSpeedDay = windSpeedDay;
        }

        public String getWindSpeedNight() {
            return windSpeedNight;
        }

        public void setWindSpeedNight(String windSpeedNight) {
            this.windSpeedNight = windSpeedNight;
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

        public String getCloud() {
            return cloud;
        }

        public void setCloud(String cloud) {
            this.cloud = cloud;
        }
    }
}
