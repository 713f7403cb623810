/*
 * Asks for phone-state or storage permissions at runtime and reads the results. Each request
 * method returns at once: true if every permission is already held, or false after starting the
 * system prompt, whose outcome reaches the activity's onRequestPermissionsResult with
 * REQUEST_PHONE or REQUEST_STORAGE, where isPermissionGranted checks the grant array.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 运行时权限：手机状态（请求码 0），存储（请求码 1）
 */
public class RequestPermission {
    /**
     * Request codes to match in onRequestPermissionsResult.
     */
    public static final int REQUEST_PHONE = 0;
    public static final int REQUEST_STORAGE = 1;

    /**
     * 已有权限时返回 true；否则发起请求并返回 false，结果回到 onRequestPermissionsResult
     */
    public static boolean requestPhonePermission(Activity activity) {
        return request(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE);
    }

    public static boolean requestReadPermission(Activity activity) {
        return request(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    /**
     * 全部授权才返回 true
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        // An empty array counts as a refusal; Android returns one when the request is interrupted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean request(Activity activity, String[] permissions, int requestCode) {
        // Before API 23 permissions are granted at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole set is requested at the first missing one, so a single prompt covers
                // both storage permissions.
                activity.requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
