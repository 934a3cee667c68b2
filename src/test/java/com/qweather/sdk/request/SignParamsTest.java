package com.qweather.sdk.request;

import com.qweather.sdk.net.SignUtil;
import com.qweather.sdk.view.HeConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignParamsTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @After
    public void tearDown() {
        HeConfig.init(null, null);
    }

    @Test
    public void signIsTheMd5OfTheSortedNonEmptyParamsAndTheKey() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("location", "101010100");
        params.put("gzip", "y");
        params.put("adm", "");
        params.put("sign", "old");
        params.put("key", "secret");
        assertEquals(md5("gzip=y&location=101010100appkey"), SignUtil.sign(params, "appkey"));
    }

    @Test
    public void signParamsDropsEmptyValuesAndTheKeyAndAddsPublicIdTimeAndSign() throws Exception {
        HeConfig.init("public-id", "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("location", "101010100");
        params.put("adm", "");
        params.put("range", null);
        params.put("key", "appkey");
        long before = System.currentTimeMillis() / 1000;
        new WeatherRequest(RuntimeEnvironment.getApplication()).signParams(params);

        assertFalse(params.containsKey("adm"));
        assertFalse(params.containsKey("range"));
        assertFalse(params.containsKey("key"));
        assertFalse(params.containsValue("appkey"));
        assertEquals("public-id", params.get("publicid"));
        long t = Long.parseLong(params.get("t"));
        assertTrue(t >= before && t <= System.currentTimeMillis() / 1000);
        assertEquals(md5("location=101010100&publicid=public-id&t=" + t + "appkey"), params.get("sign"));
    }

    @Test
    public void withoutIdAndKeyParamsStayUnsigned() {
        HeConfig.init(null, "appkey");
        Map<String, String> params = new HashMap<>();
        params.put("location", "");
        new WeatherRequest(RuntimeEnvironment.getApplication()).signParams(params);
        assertEquals(1, params.size());
    }
}
