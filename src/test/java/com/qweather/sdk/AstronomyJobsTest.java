/*
 * Checks the sun, moon and solar-angle calls of the QWeather facade against the local service from
 * StandIn. Sun and moon take a location ID and a date in yyyyMMdd form. The solar-angle call takes
 * a longitude,latitude pair and three more strings instead. Each answer arrives through a proxy
 * listener, and bean() waits for it. Times come back as ISO-8601 strings with their offset,
 * unchanged by the parser.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.sunmoon.MoonBean;
import com.qweather.sdk.bean.sunmoon.SolarElevationAngleBean;
import com.qweather.sdk.bean.sunmoon.SunBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import java.util.Arrays;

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
        // The phase list keeps response order, and index 1 is its second entry. Value,
        // illumination and icon stay strings, so the fraction 0.43 is not turned into a number.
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
        // The location here is a longitude,latitude pair rather than a location ID, longitude
        // first, as the facade's location message states.
        QWeather.getSolarElevationAngle(context, "116.41,39.92", "20261212", "1200", "0800", "43",
                answer.listener(QWeather.OnResultSolarElevationAngleListener.class));
        SolarElevationAngleBean bean = answer.bean();
        // All four angle fields are strings, and the negative hour angle -3.2 keeps its sign.
        assertEquals("26.8", bean.getSolarElevationAngle());
        assertEquals("168.4", bean.getSolarAzimuthAngle());
        assertEquals("1147", bean.getSolarHour());
        assertEquals("-3.2", bean.getHourAngle());
    }

    @Test
    public void sourcesAndLicencesStartingWithATagStayText() throws Exception {
        Answer<SunBean> sun = new Answer<>();
        QWeather.getSun(context, "101020100", "20261212", sun.listener(QWeather.OnResultSunListener.class));
        SunBean sunBean = sun.bean();
        // For the second location, the refer sources are checked entry by entry, and the sunrise
        // after them must still parse.
        assertEquals(Arrays.asList("SMHI", "Stand-in data"), sunBean.getRefer().getSourcesList());
        assertEquals("2026-12-12T06:42+08:00", sunBean.getSunrise());

        Answer<MoonBean> moon = new Answer<>();
        QWeather.getMoon(context, "101020100", "20261212", moon.listener(QWeather.OnResultMoonListener.class));
        MoonBean moonBean = moon.bean();
        assertEquals(Arrays.asList("MPL licence"), moonBean.getRefer().getLicenseList());
        assertEquals("2026-12-12T11:58+08:00", moonBean.getMoonrise());
        // This location has one moon phase, so a single-entry array becomes a list of size one.
        assertEquals(1, moonBean.getMoonPhaseBeanList().size());

        Answer<SolarElevationAngleBean> angle = new Answer<>();
        // With another coordinate pair and last argument, the service answers a different record;
        // its sources and elevation differ from those in the test above.
        QWeather.getSolarElevationAngle(context, "121.47,31.23", "20261212", "1200", "0800", "4",
                angle.listener(QWeather.OnResultSolarElevationAngleListener.class));
        SolarElevationAngleBean angleBean = angle.bean();
        assertEquals(Arrays.asList("SEAFDEC", "Stand-in data"), angleBean.getRefer().getSourcesList());
        assertEquals("35.1", angleBean.getSolarElevationAngle());
    }
}
