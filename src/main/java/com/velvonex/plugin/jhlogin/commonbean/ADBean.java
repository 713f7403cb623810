/*
 * Holds one ad_id string. It can be set only; no getter reads it back.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 渠道分包信息，请求时放在 "ad" 下
 */
public class ADBean {
    private String ad_id;

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
}
