package com.qweather.sdk;

import com.qweather.sdk.bean.sunmoon.MoonBean;
import com.qweather.sdk.bean.sunmoon.SolarElevationAngleBean;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AstronomyJobsTest extends StandIn {

    @Test
    public void sunriseAndSunset() throws Exception {
        Answer<SunBean> answer = new Answer<>();
        QWeather.getSun(context, "101010100", "20261212", answer.listener(QWeather.OnResultSunListener.class));
        SunBean bean = answer.bean();
        assertEquals("2026-12-12T07:27+08:00", bean.getSunrise());
        assertEquals("2026-12-12T16:50+08:00", bean.getSunset());
    }

    @Test
    public void moonAndPhases() throws Exception {
        Answer<MoonBean> answer = new Answer<>();
        QWeather.getMoon(context, "101010100", "20261212", answer.listener(QWeather.OnResultMoonListener.class));
        MoonBean bean = answer.bean();
        assertEquals("2026-12-12T12:10+08:00", bean.getMoonrise());
        assertEquals("2026-12-12T23:49+08:00", bean.getMoonset());
        assertEquals(2, bean.getMoonPhaseBeanList().size());
        MoonBean.MoonPhaseBean phase = bean.getMoonPhaseBeanList().get(1);
        assertEquals("2026-12-12T01:00+08:00", phase.getFxTime());
        assertEquals("0.43", phase.getValue());
        assertEquals("71", phase.getIllumination());
        assertEquals("803", phase.getIcon());
    }

    @Test
    public void solarElevationAngle() throws Exception {
        Answer<SolarElevationAngleBean> answer = new Answer<>();
        QWeather.getSolarElevationAngle(context, "116.41,39.92", "20261212", "1200", "0800", "43",
                answer.listener(QWeather.OnResultSolarElevationAngleListener.class));
        SolarElevationAngleBean bean = answer.bean();
        assertEquals("26.8", bean.getSolarElevationAngle());
        assertEquals("168.4", bean.getSolarAzimuthAngle());
        assertEquals("1147", bean.getSolarHour());
        assertEquals("-3.2", bean.getHourAngle());
    }
}
