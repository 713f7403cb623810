/*
 * Stand-in for the channel framework's SdkInfo (com.ijunhai.sdk.common.util), which cannot be had:
 * the game id and the client key, read from the meta-data when ChannelInterface inits.
 */
package com.ijunhai.sdk.common.util;

import android.content.Context;

import com.velvonex.common.utils.ChannelConfigUtil;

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
        gameId = ChannelConfigUtil.readMeta(context, "VELVONEX_GAME_ID");
        clientKey = ChannelConfigUtil.readMeta(context, "VELVONEX_CLIENT_KEY");
    }

    public String getGameId() {
        return gameId;
    }

    public String getClientKey() {
        return clientKey;
    }
}
