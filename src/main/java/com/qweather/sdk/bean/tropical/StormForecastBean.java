package com.qweather.sdk.bean.tropical;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root storm forecast
public class StormForecastBean {
    private Code code;
    private Basic basic;
    private Refer refer;
    private List<StormForecastBaseBean> forecastList;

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

    public List<StormForecastBaseBean> getForecastList() {
        return forecastList;
    }

    public void setForecastList(List<StormForecastBaseBean> forecastList) {
        this.forecastList = forecastList;
    }

    //"forecast" one forecast position
    public static class StormForecastBaseBean {
        private String fxTime;
        private String lat;
        private String lon;
        private String type;
        private String pressure;
        private String windSpeed;
        private String moveSpeed;
        private String moveDir;
        private String move360;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getMoveSpeed() {
            return moveSpeed;
        }

        public void setMoveSpeed(String moveSpeed) {
            this.moveSpeed = moveSpeed;
        }

        public String getMoveDir() {
            return moveDir;
        }

        public void setMoveDir(String moveDir) {
            this.moveDir = moveDir;
        }

        public String getMove360() {
            return move360;
        }

        public void setMove360(String move360) {
            this.move360 = move360;
        }
    }
}
