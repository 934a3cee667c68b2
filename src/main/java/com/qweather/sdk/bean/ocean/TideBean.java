package com.qweather.sdk.bean.ocean;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root ocean tide
public class TideBean {
    private Code code;
    private Basic basic;
    private Refer refer;
    private List<TideTableBase> tideTable;
    private List<TideHourlyBase> tideHourlyList;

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

    public List<TideTableBase> getTideTable() {
        return tideTable;
    }

    public void setTideTable(List<TideTableBase> tideTable) {
        this.tideTable = tideTable;
    }

    public List<TideHourlyBase> getTideHourlyList() {
        return tideHourlyList;
    }

    public void setTideHourlyList(List<TideHourlyBase> tideHourlyList) {
        this.tideHourlyList = tideHourlyList;
    }

    //"tideTable" high and low tides
    public static class TideTableBase {
        private String fxTime;
        private String height;
        private String type;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    //"tideHourly" hourly tide
    public static class TideHourlyBase {
        private String fxTime;
        private String height;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
