package com.qweather.sdk.bean.tropical;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root storm track
public class StormTrackBean {
    private Code code;
    private Basic basic;
    private Refer refer;
    private String isActive;
    private StormTrackNowBean now;
    private List<StormTrackBaseBean> trackList;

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

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public StormTrackNowBean getNow() {
        return now;
    }

    public void setNow(StormTrackNowBean now) {
        this.now = now;
    }

    public List<StormTrackBaseBean> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<StormTrackBaseBean> trackList) {
        this.trackList = trackList;
    }

    //"now" current position
    public static class StormTrackNowBean {
        private String pubTime;
        private String lat;
        private String lon;
        private String type;
        private String pressure;
        private String windSpeed;
        private String moveSpeed;
        private String moveDir;
        private String move360;
        private StormTrackWindBean windRadius30;
        private StormTrackWindBean windRadius50;
        private StormTrackWindBean windRadius64;

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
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

        public StormTrackWindBean getWindRadius30() {
            return windRadius30;
        }

        public void setWindRadius30(StormTrackWindBean windRadius30) {
            this.windRadius30 = windRadius30;
        }

        public StormTrackWindBean getWindRadius50() {
            return windRadius50;
        }

        public void setWindRadius50(StormTrackWindBean windRadius50) {
            this.windRadius50 = windRadius50;
        }

        public StormTrackWindBean getWindRadius64() {
            return windRadius64;
        }

        public void setWindRadius64(StormTrackWindBean windRadius64) {
            this.windRadius64 = windRadius64;
        }
    }

    //"track" one past position
    public static class StormTrackBaseBean {
        private String time;
        private String lat;
        private String lon;
        private String type;
        private String pressure;
        private String windSpeed;
        private String moveSpeed;
        private String moveDir;
        private String move360;
        private StormTrackWindBean windRadius30;
        private StormTrackWindBean windRadius50;
        private StormTrackWindBean windRadius64;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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

        public StormTrackWindBean getWindRadius30() {
            return windRadius30;
        }

        public void setWindRadius30(StormTrackWindBean windRadius30) {
            this.windRadius30 = windRadius30;
        }

        public StormTrackWindBean getWindRadius50() {
            return windRadius50;
        }

        public void setWindRadius50(StormTrackWindBean windRadius50) {
            this.windRadius50 = windRadius50;
        }

        public StormTrackWindBean getWindRadius64() {
            return windRadius64;
        }

        public void setWindRadius64(StormTrackWindBean windRadius64) {
            this.windRadius64 = windRadius64;
        }
    }

    //"windRadius" radius by quadrant
    public static class StormTrackWindBean {
        private String neRadius;
        private String seRadius;
        private String swRadius;
        private String nwRadius;

        public String getNeRadius() {
            return neRadius;
        }

        public void setNeRadius(String neRadius) {
            this.neRadius = neRadius;
        }

        public String getSeRadius() {
            return seRadius;
        }

        public void setSeRadius(String seRadius) {
            this.seRadius = seRadius;
        }

        public String getSwRadius() {
            return swRadius;
        }

        public void setSwRadius(String swRadius) {
            this.swRadius = swRadius;
        }

        public String getNwRadius() {
            return nwRadius;
        }

        public void setNwRadius(String nwRadius) {
            this.nwRadius = nwRadius;
        }
    }
}
