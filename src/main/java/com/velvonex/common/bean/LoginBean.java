/*
 * Plain holder for what the game passes back to the SDK after its server checks a login: access
 * token, user id and extra data, each a string set without checks.
 */
package com.velvonex.common.bean;

/**
 * 游戏登录验证后回传给 SDK 的信息
 */
public class LoginBean {
    /**
     * access_token	String	用户的访问令牌
     * user_id	String	用户id
     * extra_data	String	扩展信息（渠道用作过期时间）
     */
    private String accessToken;
    private String userId;
    /**
     * Stays null unless set; nothing here fills in a default.
     */
    private String extraData;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
