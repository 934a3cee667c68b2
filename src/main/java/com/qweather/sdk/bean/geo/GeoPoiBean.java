/*
 * Models a POI lookup reply with a status Code, the shared Refer part and a list of matches. The
 * list reuses GeoBean.LocationBean, so both lookups share one entry type and any change to it
 * affects both.
 */
package com.qweather.sdk.bean.geo;

import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

//root POI lookup
public class GeoPoiBean {
    private Code code;
    private Refer refer;
    private List<GeoBean.LocationBean> poiList;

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

    public List<GeoBean.LocationBean> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<GeoBean.LocationBean> poiList) {
        this.poiList = poiList;
    }
}
