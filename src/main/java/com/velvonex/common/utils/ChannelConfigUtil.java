package com.velvonex.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 读取渠道配置：AndroidManifest 中的 meta-data，以及 assets 中的 json 配置文件
 */
public class ChannelConfigUtil {
    private static volatile ChannelConfigUtil INSTANCE;

    public static ChannelConfigUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (ChannelConfigUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChannelConfigUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * meta-data 的值，以字符串返回。aapt stores a numeric value as a number, so it is turned into
     * text here ("1001", not 1001). A missing key gives null.
     */
    public static String readMeta(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                return String.valueOf(appInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * assets 中的 json 配置文件。A file that is missing or not valid JSON gives an empty object.
     */
    public JSONObject getConfigJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            return new JSONObject(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
