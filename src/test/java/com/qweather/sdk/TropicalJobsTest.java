/*
 * Checks the tropical storm calls of the QWeather facade: the storm list for a year and basin, and
 * the track and forecast of one storm by its ID. Each test waits for the parsed bean through an
 * Answer. The track test also checks that wind-radius blocks missing from the response stay null
 * rather than becoming empty objects.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.base.Basin;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.tropical.StormForecastBean;
import com.qweather.sdk.bean.tropical.StormListBean;
import com.qweather.sdk.bean.tropical.StormTrackBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TropicalJobsTest extends StandIn {

    @Test
    public void stormList() throws Exception {
        Answer<StormListBean> answer = new Answer<>();
        // The year is a string and the basin an enum; Basin.NP gives two storms, and the second is
        // read field by field.
        QWeather.getStormList(context, "2026", Basin.NP, answer.listener(QWeather.OnResultTropicalStormListListener.class));
        StormListBean bean = answer.bean();
        assertEquals(2, bean.getStormList().size());
        StormListBean.StormBean storm = bean.getStormList().get(1);
        assertEquals("NP_2026020", storm.getId());
        assertEquals("Fung-wong", storm.getName());
        assertEquals("NP", storm.getBasin());
        assertEquals("2026", storm.getYear());
        // active is the string 0, not a boolean.
        assertEquals("0", storm.getActive());
    }

    @Test
    public void stormListWithNoStormsIsEmpty() throws Exception {
        Answer<StormListBean> answer = new Answer<>();
        // A basin with no storms answers Code.NO_DATA through onSuccess, and the list is empty
        // rather than null, so callers can take its size without a check.
        QWeather.getStormList(context, "2026", Basin.SP, answer.listener(QWeather.OnResultTropicalStormListListener.class));
        StormListBean bean = answer.bean();
        assertEquals(Code.NO_DATA, bean.getCode());
        assertEquals(0, bean.getStormList().size());
    }

    @Test
    public void stormTrack() throws Exception {
        Answer<StormTrackBean> answer = new Answer<>();
        QWeather.getStormTrack(context, "NP_2026021", answer.listener(QWeather.OnResultTropicalStormTrackListener.class));
        StormTrackBean bean = answer.bean();
        assertEquals("1", bean.getIsActive());
        StormTrackBean.StormTrackNowBean now = bean.getNow();
        assertEquals("2026-12-12T12:00+08:00", now.getPubTime());
        assertEquals("995", now.getPressure());
        assertEquals("292", now.getMove360());
        // Each wind-radius level is its own object with radii by direction. The 30 and 50 levels
        // are present in now, while the 64 level is absent and so null.
        assertEquals("170", now.getWindRadius30().getNwRadius());
        assertEquals("60", now.getWindRadius50().getNeRadius());
        assertNull(now.getWindRadius64());
        assertEquals(2, bean.getTrackList().size());
        // The same rule holds for each track entry: the first has only the 30 level, and the
        // second also has the 50 level.
        StormTrackBean.StormTrackBaseBean first = bean.getTrackList().get(0);
        assertEquals("2026-12-12T06:00+08:00", first.getTime());
        assertEquals("TD", first.getType());
        assertEquals("120", first.getWindRadius30().getSwRadius());
        assertNull(first.getWindRadius50());
        assertEquals("40", bean.getTrackList().get(1).getWindRadius50().getSwRadius());
    }

    @Test
    public void stormForecast() throws Exception {
        Answer<StormForecastBean> answer = new Answer<>();
        QWeather.getStormForecast(context, "NP_2026021", answer.listener(QWeather.OnResultTropicalStormForecastListener.class));
        StormForecastBean bean = answer.bean();
        assertEquals(2, bean.getForecastList().size());
        StormForecastBean.StormForecastBaseBean forecast = bean.getForecastList().get(1);
        // Forecast points keep response order; index 1 is the later of two, and its type, pressure
        // and movement direction are strings.
        assertEquals("2026-12-13T12:00+08:00", forecast.getFxTime());
        assertEquals("16.8", forecast.getLat());
        assertEquals("TY", forecast.getType());
        assertEquals("970", forecast.getPressure());
        assertEquals("300", forecast.getMove360());
    }
}
