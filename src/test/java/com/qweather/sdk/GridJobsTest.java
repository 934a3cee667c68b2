/*
 * Checks the grid calls of the QWeather facade, which take longitude and latitude as two doubles
 * instead of a location string. They cover minutely precipitation, current grid weather, and the
 * daily and hourly grid forecasts. Each test blocks on Answer.bean() until the listener fires,
 * then checks one entry field by field. The parser must therefore keep list order and leave values
 * as strings.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.grid.GridMinutelyBean;
import com.qweather.sdk.bean.grid.GridWeatherDailyBean;
import com.qweather.sdk.bean.grid.GridWeatherHourlyBean;
import com.qweather.sdk.bean.grid.GridWeatherNowBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GridJobsTest extends StandIn {

    @Test
    public void minutelyPrecipitation() throws Exception {
        Answer<GridMinutelyBean> answer = new Answer<>();
        QWeather.getMinutely(context, 116.41, 39.92, answer.listener(QWeather.OnResultMinutelyListener.class));
        GridMinutelyBean bean = answer.bean();
        // The summary is a whole sentence, held as it came.
        assertEquals("No precipitation within two hours", bean.getSummary());
        assertEquals(3, bean.getMinutelyList().size());
        // Index 2 is the last of three entries; a non-zero amount comes with the type string rain.
        GridMinutelyBean.Minutely minutely = bean.getMinutelyList().get(2);
        assertEquals("2026-12-12T13:45+08:00", minutely.getFxTime());
        assertEquals("0.2", minutely.getPrecip());
        assertEquals("rain", minutely.getType());
    }

    @Test
    public void gridCurrentWeather() throws Exception {
        Answer<GridWeatherNowBean> answer = new Answer<>();
        QWeather.getGridWeatherNow(context, 116.41, 39.92, answer.listener(QWeather.OnResultGridWeatherNowListener.class));
        // Negative values such as feels-like and dew point arrive as signed strings.
        GridWeatherNowBean.NowBean now = answer.bean().getNow();
        assertEquals("2026-12-12T13:00+08:00", now.getObsTime());
        assertEquals("Cloudy", now.getText());
        assertEquals("41", now.getHumidity());
        assertEquals("-2", now.getFeelsLike());
        assertEquals("8", now.getWindSpeed());
        assertEquals("-9", now.getDew());
    }

    @Test
    public void gridDailyForecast() throws Exception {
        Answer<GridWeatherDailyBean> answer = new Answer<>();
        // Language and unit are passed as enums here; three days come back, and index 2 is the
        // last.
        QWeather.getGridWeather7D(context, 116.41, 39.92, Lang.EN, Unit.METRIC, answer.listener(QWeather.OnResultGridWeatherDailyListener.class));
        GridWeatherDailyBean bean = answer.bean();
        assertEquals(3, bean.getDaily().size());
        GridWeatherDailyBean.DailyBean day = bean.getDaily().get(2);
        assertEquals("2026-12-14", day.getFxDate());
        assertEquals("-6", day.getTempMin());
        assertEquals("Clear", day.getTextNight());
        assertEquals("45", day.getWind360Night());
        assertEquals("20", day.getCloud());
    }

    @Test
    public void gridHourlyForecast() throws Exception {
        Answer<GridWeatherHourlyBean> answer = new Answer<>();
        // Null language and unit are accepted, and the call still answers with two hours.
        QWeather.getGridWeather24H(context, 116.41, 39.92, null, null, answer.listener(QWeather.OnResultGridWeatherHourlyListener.class));
        GridWeatherHourlyBean bean = answer.bean();
        assertEquals(2, bean.getHourly().size());
        GridWeatherHourlyBean.HourlyBean hour = bean.getHourly().get(1);
        assertEquals("2026-12-12T15:00+08:00", hour.getFxTime());
        assertEquals("0.0", hour.getPrecip());
        assertEquals("45", hour.getWind360());
        assertEquals("-10", hour.getDew());
    }
}
