/*
 * Checks the rules that the QWeather facade and its transport keep apart from data parsing. Bad
 * arguments are refused at once with fixed messages. Error status codes reach onError, while a
 * no-data status reaches onSuccess. DebugConfig switches the request host, and HttpClient tells a
 * body apart from an HTTP failure. Some tests change shared settings (the key in HeConfig,
 * DebugConfig.enabled); StandIn's per-test setup restores both, so later tests are not affected.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.debug.DebugConfig;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.request.ResultCallback;
import com.qweather.sdk.view.HeConfig;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FacadeRulesTest extends StandIn {

    // The facade answers a bad argument at once, on the caller's thread, and sends nothing.
    private static String refusedAtOnce(Answer<?> answer) throws InterruptedException {
        // isDone is checked first, without waiting: had a request gone out, the listener would
        // still be pending when the facade call returns, and this fails. Once the latch is at
        // zero, error() returns without blocking.
        assertTrue("answered later, so a request was sent", answer.isDone());
        return answer.error().getMessage();
    }

    @Test
    public void badArgumentsAreRefusedBeforeAnyRequest() throws Exception {
        Answer<?> location = new Answer<>();
        QWeather.getWeatherNow(context, "", location.listener(QWeather.OnResultWeatherNowListener.class));
        // Messages are compared in full, so any change to the facade's wording, including the list
        // of supported location forms, breaks these checks.
        assertEquals("Location can not be null or empty, only LocationID or Longitude,Latitude supported", refusedAtOnce(location));

        Answer<?> date = new Answer<>();
        QWeather.getHistoricalAir(context, "101010100", null, date.listener(QWeather.OnResultAirHistoricalBeanListener.class));
        assertEquals("date can not be null or empty", refusedAtOnce(date));

        Answer<?> types = new Answer<>();
        // An empty type list is refused just like a missing one; the null language beside it is
        // accepted in other calls, so the message names the list.
        QWeather.getIndices1D(context, "101010100", null, Collections.emptyList(), types.listener(QWeather.OnResultIndicesListener.class));
        assertEquals("Type can not be null or empty", refusedAtOnce(types));

        Answer<?> range = new Answer<>();
        QWeather.getWarningList(context, null, range.listener(QWeather.OnResultWarningListListener.class));
        assertEquals("Range can not be null", refusedAtOnce(range));
    }

    @Test
    public void nullContextIsRefusedWithOrWithoutListener() throws Exception {
        Answer<?> answer = new Answer<>();
        QWeather.getGeoTopCity(null, answer.listener(QWeather.OnResultGeoListener.class));
        // The message keeps its leading and trailing spaces.
        assertEquals(" Context can not be null ", refusedAtOnce(answer));
        // With no listener at all, the test passes only if the facade refuses without throwing,
        // since there is no one to tell.
        QWeather.getWeatherNow(null, "101010100", null);
    }

    @Test
    public void errorCodesReachOnErrorAndNoDataReachesOnSuccess() throws Exception {
        Answer<WeatherNowBean> unknown = new Answer<>();
        QWeather.getWeatherNow(context, "999999999", unknown.listener(QWeather.OnResultWeatherNowListener.class));
        // An unknown location ID comes back as an error status, which the facade turns into
        // onError with the status name in the message.
        assertTrue(unknown.error().getMessage().contains("NOT_FOUND"));

        Answer<WarningBean> none = new Answer<>();
        QWeather.getWarning(context, "101020100", none.listener(QWeather.OnResultWarningListener.class));
        // No-data is not an error: the bean reaches onSuccess with Code.NO_DATA and a warning list
        // that is empty, not null.
        assertEquals(Code.NO_DATA, none.bean().getCode());
        assertEquals(0, none.bean().getWarningList().size());

        // A wrong key makes the service reject the request with UNAUTHORIZED; StandIn's setup
        // calls HeConfig.init again before the next test.
        HeConfig.init(service.getPublicId(), "wrong key");
        Answer<WeatherNowBean> badSign = new Answer<>();
        QWeather.getWeatherNow(context, "101010100", badSign.listener(QWeather.OnResultWeatherNowListener.class));
        assertTrue(badSign.error().getMessage().contains("UNAUTHORIZED"));
    }

    @Test
    public void debugConfigPicksTheDevAddress() throws Exception {
        // the dev address is a port where nothing listens
        DebugConfig.enabled = true;
        Answer<WeatherNowBean> dev = new Answer<>();
        QWeather.getWeatherNow(context, "101010100", dev.listener(QWeather.OnResultWeatherNowListener.class));
        // With debug on, the request goes to the DOMAIN_DEV_API address, where nothing listens, so
        // the failure is a refused connection rather than an HTTP status.
        assertTrue(dev.error() instanceof ConnectException);

        DebugConfig.enabled = false;
        Answer<WeatherNowBean> api = new Answer<>();
        QWeather.getWeatherNow(context, "101010100", api.listener(QWeather.OnResultWeatherNowListener.class));
        // Turning debug off returns to DOMAIN_API within the same test, so the host is chosen for
        // each request, not once.
        assertEquals("3", api.bean().getNow().getTemp());
    }

    @Test
    public void transportAnswersTheBodyOrAnHttpError() throws Exception {
        Answer<List<String>> plain = new Answer<>();
        HttpClient.getInstance().get(address + "/v7/sdk/weather/now", Collections.singletonMap("location", "101010100"),
                plain.listener(ResultCallback.class));
        assertEquals(Collections.singletonList("401"), plain.bean());

        Answer<List<String>> missing = new Answer<>();
        // An unknown path gets HTTP 404, which the transport reports to onError as an IOException
        // naming the status; a null parameter map is accepted.
        HttpClient.getInstance().get(address + "/v1/other", null, missing.listener(ResultCallback.class));
        assertTrue(missing.error() instanceof IOException);
        assertTrue(missing.error().getMessage().contains("HTTP 404"));
    }
}
