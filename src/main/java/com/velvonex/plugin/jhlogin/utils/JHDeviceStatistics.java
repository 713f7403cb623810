/*
 * Reports device details to the server, once per call. getInstance lazily creates one shared
 * object. setDeviceStatistics reads the ANDROID_ID, model, OS release and screen size through
 * ApplicationCache's context, nests them under device in the caller's map and posts it to
 * DEVICESTATISTICS, where the result only reaches the log.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.velvonex.plugin.jhlogin.cache.ApplicationCache;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * 设备统计：把设备信息放在 "device" 下发到 DEVICESTATISTICS
 */
public class JHDeviceStatistics {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile JHDeviceStatistics INSTANCE;

    public static JHDeviceStatistics getInstance() {
        if (INSTANCE == null) {
            synchronized (JHDeviceStatistics.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JHDeviceStatistics();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The caller's map is changed in place: it gains device here, and the ids and sign in
     * VolleyRequestManager.post.
     */
    public void setDeviceStatistics(Map<String, Object> params) {
        Context context = ApplicationCache.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A TreeMap keeps the keys in alphabetical order, so the JSON of this map, and with it the
        // signed string, comes out in the same order each time.
        Map<String, Object> device = new TreeMap<>();
        device.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        device.put("device_name", Build.MODEL);
        device.put("os_type", "android");
        device.put("os_ver", Build.VERSION.RELEASE);
        // Pixel counts are sent as JSON strings, e.g. 1080 becomes "1080".
        device.put("screen_width", String.valueOf(dm.widthPixels));
        device.put("screen_height", String.valueOf(dm.heightPixels));
        params.put("device", device);
        new VolleyRequestManager().post(AppUrl.DEVICESTATISTICS, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                Log.e("设备统计：" + object);
            }

            @Override
            public void onFailure(int errCode, String strMsg) {
                Log.e("设备统计失败：" + errCode + " " + strMsg);
            }
        });
    }
}
