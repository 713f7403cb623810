/*
 * Holds the channel id and version for a request; both can only be set, with no getters or checks.
 */
package com.velvonex.common.net.bean;

/**
 * 请求中的渠道信息
 */
public class ChannelBean {
    private String channel_id;
    private String channel_version;

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_version(String channel_version) {
        this.channel_version = channel_version;
    }
}
