/*
 * Makes every facade call in the tests land on one local service, and lets a test wait for the
 * asynchronous answer. The setup runs before each test and writes addresses and keys into the
 * settings the SDK reads. A test then creates an Answer, passes listener(SomeListener.class) to a
 * QWeather call, and calls bean() or error(). Both block on a shared latch until the proxy sees
 * onSuccess or onError.
 */
package com.qweather.sdk;

import android.content.Context;

import com.qweather.sdk.debug.DebugConfig;
import com.qweather.sdk.net.PrefsStore;
import com.qweather.sdk.view.HeConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.WeatherServiceStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Base of the tests: points the SDK at one stand-in service on this machine, through the settings
 * it reads, before each test; its dev address is a port where nothing listens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIn {
    /**
     * Static, so the service and both addresses are created once and shared by every test class in
     * the run; null means setup has not yet happened.
     */
    public static WeatherServiceStandIn service;
    public static String address;
    public static String deadAddress;

    protected Context context;

    @Before
    public void pointSdkAtStandIn() throws IOException {
        context = RuntimeEnvironment.getApplication();
        if (service == null) {
            service = new WeatherServiceStandIn("stubs/data.json");
            // Port 0 lets the system pick a free port, and start returns the port it bound.
            address = "http://127.0.0.1:" + service.start(0);
            // A second free port is taken, and try-with-resources closes the socket at once, so
            // nothing listens there and connections to it are refused.
            try (ServerSocket socket = new ServerSocket(0)) {
                deadAddress = "http://127.0.0.1:" + socket.getLocalPort();
            }
        }
        PrefsStore.saveString(context, "DOMAIN_API", address);
        PrefsStore.saveString(context, "DOMAIN_GEO_API", address);
        PrefsStore.saveString(context, "DOMAIN_DATASET_API", address);
        PrefsStore.saveString(context, "DOMAIN_DEV_API", deadAddress);
        // DEADLINE lies one day ahead: 24*60*60*1000 = 86,400,000 ms past now.
        PrefsStore.saveLong(context, "DEADLINE", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        // Both key and debug flag are set again before every test, because FacadeRulesTest
        // installs a wrong key and turns debug on; without this, results would depend on test
        // order.
        HeConfig.init(service.getPublicId(), service.getKey());
        DebugConfig.enabled = false;
    }

    /**
     * Waits for one answer of a facade listener of any type.
     */
    public static class Answer<T> {
        private final CountDownLatch latch = new CountDownLatch(1);
        private volatile T bean;
        /**
         * Written on the thread that runs the callback and read on the test thread.
         */
        private volatile Throwable error;

        @SuppressWarnings("unchecked")
        public <L> L listener(Class<L> type) {
            // The proxy answers every method of the interface. Only onSuccess and onError record
            // their first argument and release the latch; any other call returns null.
            return (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getName().equals("onSuccess")) {
                    // Unchecked cast: T must match the type that this listener's onSuccess
                    // receives.
                    bean = (T) args[0];
                    latch.countDown();
                } else if (method.getName().equals("onError")) {
                    error = (Throwable) args[0];
                    latch.countDown();
                }
                return null;
            });
        }

        public boolean isDone() {
            // Does not wait; it is true only after a callback has run.
            return latch.getCount() == 0;
        }

        public T bean() throws InterruptedException {
            // Waits at most 20 seconds; a timeout, or a recorded error, fails the test.
            assertTrue("no answer", latch.await(20, TimeUnit.SECONDS));
            assertNull("error: " + error, error);
            return bean;
        }

        public Throwable error() throws InterruptedException {
            assertTrue("no answer", latch.await(20, TimeUnit.SECONDS));
            // The opposite check: it fails if the call succeeded instead, and the message shows
            // the bean it got.
            assertNotNull("no error, got " + bean, error);
            return error;
        }
    }
}
