/*
 * Models one ocean-current forecast response: a status code, location and reference data, plus two
 * lists, one of per-period peak values and one of hour-by-hour values. All fields start null and
 * are filled only through the setters, so any getter may return null until it is set. The nested
 * entry classes keep times, speeds and directions as raw strings.
 */
package com.qweather.sdk.bean.ocean;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root 洋流预报
public class CurrentsBean {
    private Code code;
    private Basic basic;
    private Refer refer;
    /**
     * Each table entry pairs a time with the highest speed and a direction, unlike the hourly
     * entries, which hold a point speed.
     */
    private List<CurrentsTableBase> tableList;//洋流预报表信息
    private List<CurrentsHourlyBase> hourlyList;//逐小时洋流预报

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

    public List<CurrentsTableBase> getTableList() {
        return tableList;
    }

    public void setTableList(List<CurrentsTableBase> tableList) {
        this.tableList = tableList;
    }

    public List<CurrentsHourlyBase> getHourlyList() {
        return hourlyList;
    }

    public void setHourlyList(List<CurrentsHourlyBase> hourlyList) {
        this.hourlyList = hourlyList;
    }

    //“tableList”洋流预报表信息
    public static class CurrentsTableBase {
        private String fxTime;//数据时间
        private String speedMax;//最大流速
        /**
         * Kept as text, so a caller doing angle arithmetic must parse it first.
         */
        private String dir360;//洋流方向，角度值

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getDir360() {
            return dir360;
        }

        public void setDir360(String dir360) {
            this.dir360 = dir360;
        }

        public String getSpeedMax() {
            return speedMax;
        }

        public void setSpeedMax(String speedMax) {
            this.speedMax = speedMax;
        }
    }

    //“hourlyList”逐小时洋流预报
    public static class CurrentsHourlyBase {
        private String fxTime;//数据时间
        /**
         * Point speed for that hour, where the table entry instead holds a maximum.
         */
        private String speed;//洋流流速
        private String dir360;//洋流方向，角度值

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getDir360() {
            return dir360;
        }

        public void setDir360(String dir360) {
            this.dir360 = dir360;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }
    }
}
