/*
 * Gson fills both fields from the page's JSON by name; a missing key leaves its getter returning
 * null.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

/**
 * H5页面传给客户端的请求：jhGet 是意图或支付类型，transStatus 是微信支付结果码。
 */
public class JHGetBean {
    private String jhGet;
    private String transStatus;

    public String getJhGet() {
        return jhGet;
    }

    public String getTransStatus() {
        return transStatus;
    }
}
