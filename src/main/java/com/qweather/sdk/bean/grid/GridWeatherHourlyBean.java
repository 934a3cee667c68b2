/*
 * Models a grid hourly forecast reply as a status Code, the shared Basic and Refer parts, and a
 * list of HourlyBean entries, each holding one hour's readings as text. No field is parsed or
 * validated, and each reads null until its setter runs.
 */
package com.qweather.sdk.bean.grid;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root grid hourly forecast
public class GridWeatherHourlyBean {
    /**
     * Code.toEnum returns null for an unlisted status code, so if filled that way this field may
     * be null.
     */
    private Code code;
    private Basic basic;
    private Refer refer;
    /**
     * Stored as the caller's list, not a copy, and the entries keep the order they were given in.
     */
    private List<HourlyBean> hourly;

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

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public void setHourly(List<HourlyBean> hourly) {
        this.hourly = hourly;
    }

    //"hourly" one hour
    public static class HourlyBean {
        /**
         * Time is raw text. Sorting entries by it as strings only matches time order when all
         * values share one format and offset.
         */
        private String fxTime;
        /**
         * temp is text. Integer.parseInt("-3") gives -3, and a null value makes parseInt throw
         * NumberFormatException.
         */
        private String temp;
        private String icon;
        private String text;
        private String windDir;
        private String windScale;
        /**
         * precip is text, so use something like Double.parseDouble("0.4"), which gives 0.4, where
         * a number is needed.
         */
        private String precip;
        /**
         * wind360 and windSpeed sit beside windDir and windScale, and nothing keeps them
         * consistent.
         */
        private String wind360;
        private String windSpeed;
        /**
         * humidity, pressure and cloud are text too. Compare them only after parsing, since
         * "9".compareTo("10") is positive.
         */
        private String humidity;
        private String pressure;
        private String cloud;
        private String dew;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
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

        public String getPrecip() {
            return precip;
        }

        public void setPrecip(String precip) {
            this.precip = precip;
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

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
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

        public String getDew() {
            return dew;
        }

        public void setDew(String dew) {
            this.dew = dew;
        }
    }
}
