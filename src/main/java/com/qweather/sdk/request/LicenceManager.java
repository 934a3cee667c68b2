/*
 * Keeps a device licence and a set of service host names in static fields, persisted through
 * PrefsStore so they survive restarts. authorize reuses a stored licence while it is fresh, or
 * else posts signed device details to the authorization endpoint and stores the licence it
 * returns. In both cases authorize triggers refreshDomains, and it always ends by calling the
 * callback. refreshDomains loads saved hosts once and refetches them after their deadline, and the
 * URL getters use those hosts or fall back to fixed defaults. One static lock is shared by
 * authorize and refreshDomains, and signParams prepares every request they send.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qweather.sdk.bean.base.Domain;
import com.qweather.sdk.bean.base.Licence;
import com.qweather.sdk.debug.DebugConfig;
import com.qweather.sdk.net.DeviceInfo;
import com.qweather.sdk.net.HttpClient;
import com.qweather.sdk.net.PrefsStore;
import com.qweather.sdk.net.SignUtil;
import com.qweather.sdk.view.HeConfig;
import com.qweather.sdk.view.HeContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

class LicenceManager {
    /**
     * Preference keys for the licence string and for its server-given time in epoch milliseconds.
     */
    private final String licenceKey = "he_l";
    private final String licenceTimeKey = "he_t";

    /**
     * Static, so every instance shares the licence; an empty value means it has not been loaded or
     * granted yet.
     */
    private static String licence = null;
    private static long licenceTime = 0;

    /**
     * tryLock is used throughout, so a concurrent caller skips the work instead of waiting.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    protected Context context;

    public LicenceManager(Context context) {
        this.context = context;
        if (HeContext.context == null) {
            HeContext.context = context.getApplicationContext();
        }
    }

    /**
     * A null domainDeadline means the saved values have not been read from preferences yet;
     * otherwise it is the epoch millisecond after which the hosts are fetched again.
     */
    private static String domainApi = null;
    private static String domainDevApi = null;
    private static String domainGeoApi = null;
    private static String domainDatasetApi = null;
    private static Long domainDeadline = null;

    protected String getApiBaseUrl() {
        if (!TextUtils.isEmpty(DebugConfig.enabled ? domainDevApi : domainApi)) {
            return DebugConfig.enabled ? domainDevApi + "/v7/sdk/" : domainApi + "/v7/sdk/";
        }

        return DebugConfig.enabled ? "https://devapi.sdk-host.example/v7/sdk/" : "https://api.sdk-host.example/v7/sdk/";
    }

    protected String getDomainUrl() {
        return DebugConfig.enabled ? "https://domain-publish-devapi.sdk-host.example/v7/sdk/domain" : "https://domain-publish-api.sdk-host.example/v7/sdk/domain";
    }

    /**
     * Geo requests use the /v2/sdk/ path and ignore the debug switch.
     */
    protected String getGeoApiUrl() {
        if (!TextUtils.isEmpty(domainGeoApi)) {
            return domainGeoApi + "/v2/sdk/";
        }
        return "https://geoapi.sdk-host.example/v2/sdk/";
    }

    protected String getDatasetApiUrl() {
        if (!TextUtils.isEmpty(domainDatasetApi)) {
            return domainDatasetApi + "/v7/sdk/";
        }
        return "https://datasetapi.sdk-host.example/v7/sdk/";
    }

    /**
     * Leaves params unsigned and untouched when the app key or public id is missing.
     */
    void signParams(Map<String, String> params) {
        if (params == null) {
            return;
        }

        if (TextUtils.isEmpty(HeConfig.getAppKey()) || TextUtils.isEmpty(HeConfig.getPublicId())) {
            return;
        }

        // Empty keys are collected first and removed afterwards, because removing from the map
        // while iterating its entrySet would throw ConcurrentModificationException.
        List<String> keysForRemove = new ArrayList<String>();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                keysForRemove.add(entry.getKey());
            }
        }

        for (String key : keysForRemove) {
            params.remove(key);
        }

        params.put("publicid", HeConfig.getPublicId());
        // t is in seconds, so 5000 ms becomes "5".
        params.put("t", (System.currentTimeMillis() / 1000) + "");
        params.remove("key");
        // The signature is computed last, over every remaining parameter, so any parameter added
        // afterwards would not be covered by it.
        params.put("sign", SignUtil.sign(params, HeConfig.getAppKey()));
    }

    void refreshDomains() {
        // A reentrant lock lets authorize, which already holds it, call this method on the same
        // thread; any other thread that finds the lock taken just returns.
        if (lock.tryLock()) {
            try {
                // Preferences are read only the first time in the process.
                if (domainDeadline == null) {
                    domainDeadline = PrefsStore.readLong(context, "DEADLINE");
                    domainApi = PrefsStore.readString(context, "DOMAIN_API");
                    domainDevApi = PrefsStore.readString(context, "DOMAIN_DEV_API");
                    domainGeoApi = PrefsStore.readString(context, "DOMAIN_GEO_API");
                    domainDatasetApi = PrefsStore.readString(context, "DOMAIN_DATASET_API");
                }

                // Fetches when no deadline was ever saved or it has passed; with a deadline of now
                // minus one millisecond, a fetch is made.
                if (domainDeadline == null || domainDeadline < System.currentTimeMillis()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("gzip", "y");
                    signParams(params);
                    HttpClient.getInstance().get(getDomainUrl(), params, new ResponseCallback() {
                        @Override
                        public void onError(Throwable e) {
                            // retry the domain lookup after five minutes
                            domainDeadline = System.currentTimeMillis() + 5 * 60 * 1000;
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                // Gson yields null for an empty body, so an empty Domain is used
                                // and every check below falls through.
                                Domain domain = new Gson().fromJson(result, Domain.class);
                                if (domain == null) {
                                    domain = new Domain();
                                }

                                // Only non-empty fields replace cached hosts, so a partial
                                // response keeps the earlier values.
                                if (!TextUtils.isEmpty(domain.getDomainApi())) {
                                    domainApi = domain.getDomainApi();
                                    PrefsStore.saveString(context, "DOMAIN_API", domain.getDomainApi());
                                }

                                if (!TextUtils.isEmpty(domain.getDomainDevApi())) {
                                    domainDevApi = domain.getDomainDevApi();
                                    PrefsStore.saveString(context, "DOMAIN_DEV_API", domain.getDomainDevApi());
                                }

                                if (!TextUtils.isEmpty(domain.getDomainGeoApi())) {
                                    domainGeoApi = domain.getDomainGeoApi();
                                    PrefsStore.saveString(context, "DOMAIN_GEO_API", domain.getDomainGeoApi());
                                }

                                if (!TextUtils.isEmpty(domain.getDomainDatasetApi())) {
                                    domainDatasetApi = domain.getDomainDatasetApi();
                                    PrefsStore.saveString(context, "DOMAIN_DATASET_API", domain.getDomainDatasetApi());
                                }

                                // The timeout is in seconds: 3600 gives now plus 3,600,000 ms.
                                // Without a positive timeout the deadline stays as it was.
                                if (domain.getDomainTimeout() != null && domain.getDomainTimeout() > 0) {
                                    domainDeadline = System.currentTimeMillis() + domain.getDomainTimeout() * 1000;
                                    PrefsStore.saveLong(context, "DEADLINE", domainDeadline);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } finally {
                lock.unlock();
            }
        }
    }

    interface Callback {
        void onFinished();
    }

    void authorize(Callback callback) {
        if (lock.tryLock()) {
            try {
                // The in-memory licence wins, and preferences are read only when it is empty.
                if (TextUtils.isEmpty(licence)) {
                    licence = PrefsStore.readString(context, licenceKey);
                    licenceTime = PrefsStore.readLong(context, licenceTimeKey);
                }

                // a stored licence is reused for fifteen days
                if (!TextUtils.isEmpty(licence) && System.currentTimeMillis() - licenceTime <= 15 * 24 * 60 * 60 * 1000) {
                    // The 15-day window is 1,296,000,000 ms, counted from the server-given time;
                    // within it no network authorization is made.
                    refreshDomains();
                    callback.onFinished();
                    return;
                }

                String imei = DeviceInfo.getImei(context);
                String deviceHash = DeviceInfo.getDeviceHash();
                String guid = DeviceInfo.getGuid(context);
                // Without an IMEI, the device hash joined with the GUID serves as the device id.
                if (TextUtils.isEmpty(imei)) {
                    imei = deviceHash + guid;
                }
                String info = DeviceInfo.buildInfoJson(context);

                Map<String, String> params = new HashMap<String, String>();
                params.put("deviceId", imei);
                params.put("androidId", "android");
                params.put("sim", "-");
                params.put("wifiMac", "-");
                params.put("other", info);

                signParams(params);

                // Runs while this method still holds the lock, which succeeds because the lock is
                // reentrant.
                refreshDomains();

                HttpClient.getInstance().post("https://auth.sdk-host.example/sdk/authorize", params, new ResponseCallback() {
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // This local shadows the static field, which is why the assignment
                            // below names LicenceManager.licence.
                            Licence licence = new Gson().fromJson(result, Licence.class);
                            if (licence == null) {
                                licence = new Licence();
                            }

                            if ("ok".equals(licence.getStatus())) {
                                // A time that does not match the 14-digit pattern throws, so
                                // nothing is saved, but the callback below still runs.
                                Date time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(licence.getTime());
                                // An "ok" status with an empty licence saves nothing, and the next
                                // call asks again.
                                if (!TextUtils.isEmpty(licence.getLicence())) {
                                    PrefsStore.saveString(context, licenceKey, licence.getLicence());
                                    PrefsStore.saveLong(context, licenceTimeKey, time.getTime());
                                    LicenceManager.licence = licence.getLicence();
                                    licenceTime = time.getTime();
                                }
                            }
                        } catch (Exception e) {
                        }

                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                });
            } finally {
                lock.unlock();
            }
        } else {
            callback.onFinished();
        }
    }
}
