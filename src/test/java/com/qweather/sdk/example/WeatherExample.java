package com.qweather.sdk.example;

import android.content.Context;

import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.net.PrefsStore;
import com.qweather.sdk.view.HeConfig;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.WeatherServiceStandIn;

/**
 * The README's example: an app's part against the stand-in service. Run it with
 * {@code mvn test -Dtest=WeatherExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherExample {

    @Test
    public void run() throws Exception {
        WeatherServiceStandIn service = new WeatherServiceStandIn("stubs/data.json");
        String address = "http://127.0.0.1:" + service.start(0);

        // Point the SDK at the stand-in before its first request, then sign with the data's id and key.
        Context context = RuntimeEnvironment.getApplication();
        PrefsStore.saveString(context, "DOMAIN_API", address);
        PrefsStore.saveString(context, "DOMAIN_DEV_API", address);
        PrefsStore.saveString(context, "DOMAIN_GEO_API", address);
        PrefsStore.saveString(context, "DOMAIN_DATASET_API", address);
        PrefsStore.saveLong(context, "DEADLINE", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        HeConfig.init(service.getPublicId(), service.getKey());

        CountDownLatch done = new CountDownLatch(2);
        QWeather.getWeatherNow(context, "101010100", new QWeather.OnResultWeatherNowListener() {
            @Override
            public void onSuccess(WeatherNowBean bean) {
                WeatherNowBean.NowBaseBean now = bean.getNow();
                System.out.println("Now at 101010100 (" + now.getObsTime() + "): " + now.getText() + ", " + now.getTemp()
                        + "°C, feels like " + now.getFeelsLike() + "°C, wind " + now.getWindDir() + " " + now.getWindScale()
                        + ", humidity " + now.getHumidity() + "%");
                done.countDown();
            }

            @Override
            public void onError(Throwable throwable) {
                System.out.println("Now failed: " + throwable);
                done.countDown();
            }
        });
        QWeather.getWeather3D(context, "101010100", new QWeather.OnResultWeatherDailyListener() {
            @Override
            public void onSuccess(WeatherDailyBean bean) {
                for (WeatherDailyBean.DailyBean day : bean.getDaily()) {
                    System.out.println("3-day forecast " + day.getFxDate() + ": " + day.getTextDay() + ", "
                            + day.getTempMin() + " to " + day.getTempMax() + "°C");
                }
                done.countDown();
            }

            @Override
            public void onError(Throwable throwable) {
                System.out.println("3-day forecast failed: " + throwable);
                done.countDown();
            }
        });
        done.await(30, TimeUnit.SECONDS);
        service.stop();
    }
}
