package com.velvonex.h5shellsdk.utils;

import android.util.Log;

/**
 * The H5 shell's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "H5GameShell";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
