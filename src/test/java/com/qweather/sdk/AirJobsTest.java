/*
 * Checks the two air-quality calls of the QWeather facade against the local service that StandIn
 * starts. Each test creates an Answer, hands its proxy listener to the facade call, then blocks in
 * bean() until onSuccess delivers the parsed bean. Values are compared as the strings the beans
 * hold, so a number such as an AQI is checked as text.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class AirJobsTest extends StandIn {

    @Test
    public void currentAirWithStations() throws Exception {
        Answer<AirNowBean> answer = new Answer<>();
        QWeather.getAirNow(context, "101010100", null, answer.listener(QWeather.OnResultAirNowListener.class));
        AirNowBean bean = answer.bean();
        assertEquals("35", bean.getNow().getAqi());
        assertEquals("Excellent", bean.getNow().getCategory());
        assertEquals("50", bean.getNow().getO3());
        // This location has two stations, and index 1 takes the second in list order; its fields
        // are read apart from the city-wide now values above.
        assertEquals(2, bean.getAirNowStationBean().size());
        AirNowBean.AirNowStationBean station = bean.getAirNowStationBean().get(1);
        assertEquals("Dingling", station.getName());
        assertEquals("1002A", station.getId());
        assertEquals("61", station.getAqi());
        assertEquals("Good", station.getCategory());
        assertEquals("50", station.getO3());
    }

    @Test
    public void fiveDayAirForecast() throws Exception {
        Answer<AirDailyBean> answer = new Answer<>();
        QWeather.getAir5D(context, "101010100", null, answer.listener(QWeather.OnResultAirDailyListener.class));
        AirDailyBean bean = answer.bean();
        // Only three days come back for this five-day call, so the list is neither cut nor padded
        // to five entries; index 1 is the middle day.
        assertEquals(3, bean.getAirDaily().size());
        AirDailyBean.DailyBean day = bean.getAirDaily().get(1);
        assertEquals("2026-12-13", day.getFxDate());
        assertEquals("62", day.getAqi());
        assertEquals("Good", day.getCategory());
        assertEquals("PM2.5", day.getPrimary());
    }

    @Test
    public void sourcesAndLicencesStartingWithATagLetterStayText() throws Exception {
        Answer<AirNowBean> now = new Answer<>();
        QWeather.getAirNow(context, "101020100", null, now.listener(QWeather.OnResultAirNowListener.class));
        AirNowBean nowBean = now.bean();
        // A second location ID is used, whose refer sources must match these exact strings in
        // content and order, while the data after them must still parse, as the AQI check shows.
        assertEquals(Arrays.asList("NMC", "Beijing ecology office"), nowBean.getRefer().getSourcesList());
        assertEquals("52", nowBean.getNow().getAqi());

        Answer<AirDailyBean> daily = new Answer<>();
        QWeather.getAir5D(context, "101020100", null, daily.listener(QWeather.OnResultAirDailyListener.class));
        AirDailyBean dailyBean = daily.bean();
        assertEquals(Arrays.asList("Beijing ecology office"), dailyBean.getRefer().getSourcesList());
        assertEquals(Arrays.asList("Free for apps"), dailyBean.getRefer().getLicenseList());
        // This location has a single forecast day, so a one-element array must also become a list.
        assertEquals(1, dailyBean.getAirDaily().size());
    }
}
