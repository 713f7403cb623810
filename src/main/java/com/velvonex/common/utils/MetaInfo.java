/*
 * Gives named access to four AndroidManifest meta-data entries. Each getter passes a fixed key to
 * ChannelConfigUtil.readMeta, so every value comes back as text, or null when the key is absent,
 * there is no meta-data, or the package lookup fails.
 */
package com.velvonex.common.utils;

import android.content.Context;

/**
 * AndroidManifest 中配置的游戏、渠道、分包 id 和 client key
 */
public class MetaInfo {

    /**
     * 渠道号 VELVONEX_CHANNEL_ID
     */
    public static String getChannelId(Context context) {
        return ChannelConfigUtil.readMeta(context, "VELVONEX_CHANNEL_ID");
    }

    /**
     * 分包id VELVONEX_PACKAGE_ID
     */
    public static String getPackageId(Context context) {
        return ChannelConfigUtil.readMeta(context, "VELVONEX_PACKAGE_ID");
    }

    /**
     * 游戏id VELVONEX_GAME_ID
     */
    public static String getGameId(Context context) {
        return ChannelConfigUtil.readMeta(context, "VELVONEX_GAME_ID");
    }

    /**
     * 签名用的 client key VELVONEX_CLIENT_KEY
     */
    public static String getClientKey(Context context) {
        return ChannelConfigUtil.readMeta(context, "VELVONEX_CLIENT_KEY");
    }
}
