/*
 * Stand-in for the TouTiao analytics SDK's TeaConfig (com.ss.android.common.applog), which cannot
 * be had: the configuration that TeaConfigBuilder makes and TeaAgent.init receives.
 */
package com.ss.android.common.applog;

public class TeaConfig {
    private final String appName;
    private final String channel;
    private final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }

    @Override
    public String toString() {
        return "appName=" + appName + ", channel=" + channel + ", aid=" + aid;
    }
}
