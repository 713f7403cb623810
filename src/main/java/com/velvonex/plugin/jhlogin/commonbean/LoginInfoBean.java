/*
 * Carries the authorize code and a switch-account flag. switchaccount is a primitive boolean, so a
 * new instance reports false until setSwitchaccount(true) is called.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 回调给渠道的登录结果；switchaccount 为 true 表示切换帐号
 */
public class LoginInfoBean {
    private String authorizeCode;
    private boolean switchaccount;

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public boolean getSwitchaccount() {
        return switchaccount;
    }

    public void setSwitchaccount(boolean switchaccount) {
        this.switchaccount = switchaccount;
    }
}
