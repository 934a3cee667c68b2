package com.qweather.sdk.view;

import android.content.Context;

/**
 * Holds the application context. The first request object created fills it.
 */
public class HeContext {
    /**
     * Static, so one context serves every request for as long as the process lives.
     */
    public static Context context;
}
