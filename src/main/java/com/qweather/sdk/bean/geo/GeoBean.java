/*
 * Models a city lookup reply as a status Code, the shared Refer part, and a list of LocationBean
 * matches. LocationBean is also the element type of GeoPoiBean's list, so changing its fields
 * changes both replies. Every value passes through the setters unchanged, and each field reads
 * null until set.
 */
package com.qweather.sdk.bean.geo;

import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root city lookup
public class GeoBean {
    /**
     * Code.toEnum yields null for any status outside its four constants, so if this is filled that
     * way it may be null.
     */
    private Code code;
    private Refer refer;
    /**
     * Kept as the very list passed to the setter. It is null until set, so test it before
     * iterating.
     */
    private List<LocationBean> locationBean;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public Refer getRefer() {
        return refer;
    }

    public void setRefer(Refer refer) {
        this.refer = refer;
    }

    public List<LocationBean> getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(List<LocationBean> locationBean) {
        this.locationBean = locationBean;
    }

    //"location" one city or POI
    public static class LocationBean {
        private String name;
        private String id;
        /**
         * Coordinates are text and need parsing for numeric use. For example,
         * Double.parseDouble("39.90") gives 39.9, and parsing null throws NullPointerException.
         */
        private String lat;
        private String lon;
        private String adm2;
        private String adm1;
        private String country;
        private String tz;
        /**
         * utcOffset and isDst are text as received. No time zone logic runs here.
         */
        private String utcOffset;
        private String isDst;
        private String type;
        /**
         * rank is text, so sorting by it as a string puts "10" before "9". Parse it to get numeric
         * order.
         */
        private String rank;
        private String fxLink;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getAdm2() {
            return adm2;
        }

        public void setAdm2(String adm2) {
            this.adm2 = adm2;
        }

        public String getAdm1() {
            return adm1;
        }

        public void setAdm1(String adm1) {
            this.adm1 = adm1;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getTz() {
            return tz;
        }

        public void setTz(String tz) {
            this.tz = tz;
        }

        public String getUtcOffset() {
            return utcOffset;
        }

        public void setUtcOffset(String utcOffset) {
            this.utcOffset = utcOffset;
        }

        public String getIsDst() {
            return isDst;
        }

        public void setIsDst(String isDst) {
            this.isDst = isDst;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getFxLink() {
            return fxLink;
        }

        public void setFxLink(String fxLink) {
            this.fxLink = fxLink;
        }
    }
}
