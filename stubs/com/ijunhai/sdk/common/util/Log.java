/*
 * Stand-in for the channel framework's Log utility (com.ijunhai.sdk.common.util), which cannot be
 * had: writes to the Android log under one tag.
 */
package com.ijunhai.sdk.common.util;

public class Log {
    private static final String TAG = "ChannelSdk";

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
