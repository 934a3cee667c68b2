package com.qweather.sdk.view;

/**
 * The app's public id and key. Every request is signed with them, so an app calls init once
 * before its first request.
 */
public class HeConfig {
    /**
     * Static with no synchronization. Both getters return null until init runs, and a later init
     * replaces both values.
     */
    private static String publicId;
    private static String appKey;

    public static void init(String publicId, String appKey) {
        HeConfig.publicId = publicId;
        HeConfig.appKey = appKey;
    }

    public static String getPublicId() {
        return publicId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
