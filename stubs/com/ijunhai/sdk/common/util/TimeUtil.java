/*
 * Stand-in for the channel framework's TimeUtil (com.ijunhai.sdk.common.util), which cannot be had.
 */
package com.ijunhai.sdk.common.util;

public class TimeUtil {

    /**
     * The current Unix time in seconds.
     */
    public static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
