/*
 * Checks the two historical calls of the QWeather facade, which take a location ID and a past date
 * in yyyyMMdd form. The weather answer holds a basic block, one daily block and an hourly list;
 * the air answer holds only an hourly list. Each test waits for the parsed bean and reads the
 * second hourly entry.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.history.HistoricalAirBean;
import com.qweather.sdk.bean.history.HistoricalWeatherBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HistoricalJobsTest extends StandIn {

    @Test
    public void historicalWeather() throws Exception {
        Answer<HistoricalWeatherBean> answer = new Answer<>();
        QWeather.getHistoricalWeather(context, "101010100", "20261201", answer.listener(QWeather.OnResultWeatherHistoricalBeanListener.class));
        HistoricalWeatherBean bean = answer.bean();
        // basic and the daily block are single objects, not lists, so they are read without an
        // index.
        assertEquals("http://127.0.0.1/stand-in/historical", bean.getBasic().getFxLink());
        assertEquals("2026-12-01", bean.getDailyBean().getDate());
        assertEquals("Waxing Gibbous", bean.getDailyBean().getMoonPhase());
        assertEquals("1030", bean.getDailyBean().getPressure());
        assertEquals(2, bean.getHourlyBeans().size());
        HistoricalWeatherBean.HourlyBean hour = bean.getHourlyBeans().get(1);
        // Hourly times use a space-separated form without an offset, unlike the ISO times of the
        // forecast calls.
        assertEquals("2026-12-01 01:00", hour.getTime());
        assertEquals("-4", hour.getTemp());
        assertEquals("1030", hour.getPressure());
    }

    @Test
    public void historicalAir() throws Exception {
        Answer<HistoricalAirBean> answer = new Answer<>();
        QWeather.getHistoricalAir(context, "101010100", "20261201", answer.listener(QWeather.OnResultAirHistoricalBeanListener.class));
        HistoricalAirBean bean = answer.bean();
        assertEquals(2, bean.getAirHourlyBeans().size());
        HistoricalAirBean.AirHourlyBean hour = bean.getAirHourlyBeans().get(1);
        assertEquals("2026-12-01 01:00", hour.getPubTime());
        assertEquals("38", hour.getAqi());
        assertEquals("Excellent", hour.getCategory());
        assertEquals("12", hour.getPm2p5());
        assertEquals("50", hour.getO3());
    }
}
