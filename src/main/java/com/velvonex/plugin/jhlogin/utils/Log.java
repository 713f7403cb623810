/*
 * Routes plugin messages to Android's error log under one tag.
 */
package com.velvonex.plugin.jhlogin.utils;

/**
 * 插件日志，统一使用 TAG "JHLogin"
 */
public class Log {
    private static final String TAG = "JHLogin";

    public static void e(String msg) {
        // Prepending "" turns a null message into the text null.
        android.util.Log.e(TAG, "" + msg);
    }
}
