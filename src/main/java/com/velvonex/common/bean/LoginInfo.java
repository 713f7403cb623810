/*
 * Pairs a login's user parameters with its authorization code as two strings. Each is returned
 * unchanged after being set and stays null until then.
 */
package com.velvonex.common.bean;

public class LoginInfo {
    /**
     * login_params	String	登录的用户参数
     * authorize_code	String	登录凭证
     */
    private String loginParams;
    private String authorizeCode;

    public String getLoginParams() {
        return loginParams;
    }

    public void setLoginParams(String login_params) {
        this.loginParams = login_params;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorize_code) {
        this.authorizeCode = authorize_code;
    }
}
