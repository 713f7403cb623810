/*
 * Gathers the device, app and network facts that go into requests, through static helpers that
 * each take a Context. getDeviceBean() puts the screen size, OS, model, Android id, network type,
 * a stored device uuid and the SDK version into one DeviceBean. getGameVersion() and
 * getAppProcessName() each answer a single question and give null when the system has no answer.
 * The uuid is the only state; it lives in the shared preferences, so it outlasts restarts and is
 * the same on every call.
 */
package com.velvonex.common.net.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.velvonex.common.config.AppConfig;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;

import java.util.UUID;

/**
 * 设备及应用信息，用于每个请求的 game、package 和 device 部分
 */
public class DeviceInfo {

    /**
     * 游戏版本号（versionName），取不到时为 null
     */
    public static String getGameVersion(Context context) {
        try {
            // Flag 0 asks only for basic package info, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前进程名，找不到当前进程时为 null
     */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The system may report no list; that gives null, the same as a miss.
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                // Matches this process's pid against each running process the system reports.
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * 设备信息。The device uuid is made once and kept in the preferences under
     * AppConfig.Config.DEVICEUUID, so SharedPreferencesHelper must be set up before this is called.
     */
    public static DeviceBean getDeviceBean(Context context) {
        DeviceBean deviceBean = new DeviceBean();
        // Pixel sizes of the current display, stored as strings; for example a width of 1080
        // becomes "1080".
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        deviceBean.setScreen_width(String.valueOf(displayMetrics.widthPixels));
        deviceBean.setScreen_height(String.valueOf(displayMetrics.heightPixels));
        deviceBean.setOs_type("android");
        deviceBean.setOs_ver(Build.VERSION.RELEASE);
        deviceBean.setDevice_name(Build.MODEL);
        DeviceBean.AndriodEntity andriodEntity = new DeviceBean.AndriodEntity();
        andriodEntity.setAndroid_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceBean.setAndriod(andriodEntity);
        deviceBean.setNet_type(getNetType(context));
        // The empty default marks a first run.
        String deviceUuid = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Config.DEVICEUUID, ""));
        // The first call stores a random UUID; every later call reads that same value back.
        if (deviceUuid.isEmpty()) {
            deviceUuid = UUID.randomUUID().toString();
            SharedPreferencesHelper.put(AppConfig.Config.DEVICEUUID, deviceUuid);
        }
        deviceBean.setDevice_uuid(deviceUuid);
        deviceBean.setVelvonex_sdk_version(AppConfig.Config.CHANNELVERSION);
        return deviceBean;
    }

    /**
     * 网络类型：WIFI、MOBILE 等，无网络时为 ""
     */
    private static String getNetType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A device with no active network reports "" rather than null.
        return networkInfo == null ? "" : networkInfo.getTypeName();
    }
}
