/*
 * Checks the tide and currents calls of the QWeather facade, each given a station ID and a date in
 * yyyyMMdd form. Each answer carries two lists, a table and an hourly series. Each test checks the
 * size of both lists and the fields of their second entries.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.ocean.CurrentsBean;
import com.qweather.sdk.bean.ocean.TideBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OceanJobsTest extends StandIn {

    @Test
    public void tide() throws Exception {
        Answer<TideBean> answer = new Answer<>();
        QWeather.getOceanTide(context, "P2951", "20261212", answer.listener(QWeather.OnResultOceanTideListener.class));
        TideBean bean = answer.bean();
        assertEquals(2, bean.getTideTable().size());
        assertEquals("2026-12-12T10:13+08:00", bean.getTideTable().get(1).getFxTime());
        assertEquals("0.35", bean.getTideTable().get(1).getHeight());
        // The tide type stays the one-letter string from the response.
        assertEquals("L", bean.getTideTable().get(1).getType());
        assertEquals(2, bean.getTideHourlyList().size());
        assertEquals("1.24", bean.getTideHourlyList().get(1).getHeight());
    }

    @Test
    public void currents() throws Exception {
        Answer<CurrentsBean> answer = new Answer<>();
        QWeather.getOceanCurrents(context, "T1001", "20261212", answer.listener(QWeather.OnResultOceanCurrentsListener.class));
        CurrentsBean bean = answer.bean();
        assertEquals(2, bean.getTableList().size());
        assertEquals("58", bean.getTableList().get(1).getSpeedMax());
        // Speeds and directions stay strings, both in the table and in the hourly series.
        assertEquals("98", bean.getTableList().get(1).getDir360());
        assertEquals(2, bean.getHourlyList().size());
        assertEquals("2026-12-12T01:00+08:00", bean.getHourlyList().get(1).getFxTime());
        assertEquals("44", bean.getHourlyList().get(1).getSpeed());
        assertEquals("280", bean.getHourlyList().get(1).getDir360());
    }
}
