/*
 * Holds one process-wide, mutable on/off flag that starts false.
 */
package com.qweather.sdk.debug;

public class DebugConfig {
    public static boolean enabled = false;
}
