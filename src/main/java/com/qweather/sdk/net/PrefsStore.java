package com.qweather.sdk.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in one SharedPreferences file.
 */
public class PrefsStore {
    /**
     * Renaming this points every read at a new, empty file, so values saved earlier are no longer
     * found.
     */
    private static final String FILE_NAME = "qweather_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, but the next read in this process already sees
        // the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    // null when the key is absent
    public static String readString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    // 0 when the key is absent
    public static long readLong(Context context, String key) {
        // A stored 0 and a missing key cannot be told apart.
        return prefs(context).getLong(key, 0);
    }
}
