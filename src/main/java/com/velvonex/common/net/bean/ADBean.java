/*
 * Single-field holder for the ad id, which can only be set.
 */
package com.velvonex.common.net.bean;

/**
 * 请求中的广告（分包克隆）信息
 */
public class ADBean {
    private String ad_id;

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
}
