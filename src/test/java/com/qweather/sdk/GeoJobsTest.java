/*
 * Checks the four geo calls of the QWeather facade: city lookup by name, top cities, POI lookup by
 * name, and POI search around a coordinate pair. Each test waits for the parsed bean through an
 * Answer, then compares list sizes and the fields of single entries, mostly the second. The parser
 * must therefore keep the response's list order.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.geo.GeoPoiBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GeoJobsTest extends StandIn {

    @Test
    public void cityLookup() throws Exception {
        Answer<GeoBean> answer = new Answer<>();
        QWeather.getGeoCityLookup(context, "beijing", answer.listener(QWeather.OnResultGeoListener.class));
        GeoBean bean = answer.bean();
        // Two locations come back; time zone, DST flag and rank stay strings, so isDst is the text
        // 0, not a boolean.
        assertEquals(2, bean.getLocationBean().size());
        GeoBean.LocationBean city = bean.getLocationBean().get(1);
        assertEquals("Haidian", city.getName());
        assertEquals("101010200", city.getId());
        assertEquals("39.95", city.getLat());
        assertEquals("116.31", city.getLon());
        assertEquals("Beijing", city.getAdm1());
        assertEquals("Asia/Shanghai", city.getTz());
        assertEquals("0", city.getIsDst());
        assertEquals("15", city.getRank());
        assertEquals("http://127.0.0.1/stand-in/101010200", city.getFxLink());
        // Refer data is parsed for geo answers too, not only for weather ones.
        assertEquals("Stand-in licence", bean.getRefer().getLicenseList().get(0));
    }

    @Test
    public void topCities() throws Exception {
        Answer<GeoBean> answer = new Answer<>();
        // A range and a language are passed as enums; two entries come back, and the second is
        // read by name and longitude.
        QWeather.getGeoTopCity(context, 10, Range.CN, Lang.EN, answer.listener(QWeather.OnResultGeoListener.class));
        GeoBean bean = answer.bean();
        assertEquals(2, bean.getLocationBean().size());
        assertEquals("Shanghai", bean.getLocationBean().get(1).getName());
        assertEquals("121.47", bean.getLocationBean().get(1).getLon());
    }

    @Test
    public void poiLookup() throws Exception {
        Answer<GeoPoiBean> answer = new Answer<>();
        // Type.SCENIC is passed as an enum, while the parsed type field is the lower-case string
        // scenic.
        QWeather.getGeoPoiLookup(context, "tiananmen", Type.SCENIC, answer.listener(QWeather.OnResultGeoPoiListener.class));
        GeoPoiBean bean = answer.bean();
        assertEquals(2, bean.getPoiList().size());
        assertEquals("Tiananmen Square", bean.getPoiList().get(1).getName());
        assertEquals("scenic", bean.getPoiList().get(1).getType());
    }

    @Test
    public void poiRange() throws Exception {
        Answer<GeoPoiBean> answer = new Answer<>();
        // The coordinate pair is longitude first; here the first entry is checked by name and the
        // second by ID.
        QWeather.getGeoPoiRange(context, "116.41,39.92", 10, Type.SCENIC, Lang.EN, answer.listener(QWeather.OnResultGeoPoiListener.class));
        GeoPoiBean bean = answer.bean();
        assertEquals(2, bean.getPoiList().size());
        assertEquals("Forbidden City", bean.getPoiList().get(0).getName());
        assertEquals("10101010004A", bean.getPoiList().get(1).getId());
    }
}
