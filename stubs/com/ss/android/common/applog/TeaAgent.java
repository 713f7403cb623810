/*
 * Stand-in for the TouTiao analytics SDK's TeaAgent (com.ss.android.common.applog), which cannot
 * be had: logs what it receives under the tag "TeaAgent" instead of reporting it.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    private static final String TAG = "TeaAgent";

    public static void init(TeaConfig teaConfig) {
        Log.i(TAG, "init " + teaConfig);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
