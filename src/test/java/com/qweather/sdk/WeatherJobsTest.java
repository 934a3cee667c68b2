/*
 * Checks the core weather calls of the QWeather facade: current weather, the daily and hourly
 * forecasts, and life indices. Each test hands an Answer's proxy listener to the call and waits
 * for the parsed bean. It then checks fields such as the status code, the basic block, the refer
 * lists or one list entry. Calls with fewer arguments show that language and unit may be left out.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class WeatherJobsTest extends StandIn {

    @Test
    public void currentWeather() throws Exception {
        Answer<WeatherNowBean> answer = new Answer<>();
        // The long form takes language and unit enums; the Code.OK check shows that a normal
        // answer also carries its status in the bean.
        QWeather.getWeatherNow(context, "101010100", Lang.EN, Unit.METRIC, answer.listener(QWeather.OnResultWeatherNowListener.class));
        WeatherNowBean bean = answer.bean();
        assertEquals(Code.OK, bean.getCode());
        assertEquals("2026-12-12T13:35+08:00", bean.getBasic().getUpdateTime());
        assertEquals("http://127.0.0.1/stand-in", bean.getBasic().getFxLink());
        assertEquals("2026-12-12T13:30+08:00", bean.getNow().getObsTime());
        assertEquals("3", bean.getNow().getTemp());
        assertEquals("-1", bean.getNow().getFeelsLike());
        assertEquals("Sunny", bean.getNow().getText());
        assertEquals("-12", bean.getNow().getDew());
        // Refer lists keep response order: two sources in the order given, and one licence.
        assertEquals(Arrays.asList("Stand-in data", "Example sources"), bean.getRefer().getSourcesList());
        assertEquals(Arrays.asList("Stand-in licence"), bean.getRefer().getLicenseList());
    }

    @Test
    public void dailyForecast() throws Exception {
        Answer<WeatherDailyBean> answer = new Answer<>();
        // The short form, without language or unit, returns three days; index 1 is the middle day,
        // and index 2 confirms that the days follow in order.
        QWeather.getWeather7D(context, "101010100", answer.listener(QWeather.OnResultWeatherDailyListener.class));
        WeatherDailyBean bean = answer.bean();
        assertEquals(3, bean.getDaily().size());
        WeatherDailyBean.DailyBean day = bean.getDaily().get(1);
        assertEquals("2026-12-13", day.getFxDate());
        assertEquals("Waxing Crescent", day.getMoonPhase());
        assertEquals("3", day.getTempMax());
        assertEquals("-7", day.getTempMin());
        assertEquals("Clear", day.getTextNight());
        assertEquals("31", day.getHumidity());
        assertEquals("2", day.getUvIndex());
        assertEquals("801", day.getMoonPhaseIcon());
        assertEquals("2026-12-14", bean.getDaily().get(2).getFxDate());
    }

    @Test
    public void hourlyForecast() throws Exception {
        Answer<WeatherHourlyBean> answer = new Answer<>();
        // The 72-hour call returns three entries here, so the list is not padded to the requested
        // length.
        QWeather.getWeather72Hourly(context, "101010100", answer.listener(QWeather.OnResultWeatherHourlyListener.class));
        WeatherHourlyBean bean = answer.bean();
        assertEquals(3, bean.getHourly().size());
        WeatherHourlyBean.HourlyBean hour = bean.getHourly().get(1);
        assertEquals("2026-12-12T15:00+08:00", hour.getFxTime());
        assertEquals("2", hour.getTemp());
        assertEquals("NW", hour.getWindDir());
        assertEquals("29", hour.getHumidity());
        assertEquals("0.0", hour.getPrecip());
        assertEquals("10", hour.getPop());
        assertEquals("-13", hour.getDew());
    }

    @Test
    public void indices() throws Exception {
        Answer<IndicesBean> answer = new Answer<>();
        // Two index types are asked for; three entries come back, so the count follows the
        // response, not days times types. Index 1 is read field by field.
        QWeather.getIndices3D(context, "101010100", Lang.EN, Arrays.asList(IndicesType.SPT, IndicesType.CW),
                answer.listener(QWeather.OnResultIndicesListener.class));
        IndicesBean bean = answer.bean();
        assertEquals(3, bean.getDailyList().size());
        IndicesBean.DailyBean index = bean.getDailyList().get(1);
        assertEquals("2026-12-12", index.getDate());
        assertEquals("2", index.getType());
        assertEquals("Car wash", index.getName());
        assertEquals("1", index.getLevel());
        assertEquals("Suitable", index.getCategory());
        assertEquals("Dry days ahead.", index.getText());
    }
}
