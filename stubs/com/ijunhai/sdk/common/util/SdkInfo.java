/*
 * Stand-in for the channel framework's SdkInfo (com.ijunhai.sdk.common.util), which cannot be had:
 * the game id and the client key, read from the meta-data when ChannelInterface inits.
 */
package com.ijunhai.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SdkInfo {
    private static SdkInfo instance;

    private String gameId;
    private String clientKey;

    public static synchronized SdkInfo getInstance() {
        if (instance == null) {
            instance = new SdkInfo();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            gameId = value(meta, "VELVONEX_GAME_ID");
            clientKey = value(meta, "VELVONEX_CLIENT_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("meta-data not found: " + e.getMessage());
        }
    }

    private static String value(Bundle meta, String key) {
        Object value = meta == null ? null : meta.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getGameId() {
        return gameId;
    }

    public String getClientKey() {
        return clientKey;
    }
}
