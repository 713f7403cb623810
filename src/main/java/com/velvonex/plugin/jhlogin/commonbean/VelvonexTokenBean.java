/*
 * Holds one access_token string. It is Serializable, so it can be written with Java serialization,
 * and it has no getter.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import java.io.Serializable;

/**
 * access_token，请求时放在 "velvonex_token" 下
 */
public class VelvonexTokenBean implements Serializable {
    private String access_token;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
