/*
 * Holds one channel's configuration as eight plain strings: application ID, channel name, package
 * ID, exchange rate, game ID, key, secret and application name. Each field has one getter and one
 * setter that store and return the value as given, with no checking or conversion.
 */
package com.velvonex.common.bean;

public class ConfigIDBean {

    /**
     * app_id	String	渠道指定应用ID
     * channel_id	String	渠道名称
     * package_id	String	渠道指定分包ID
     * rate	String	兑换率
     * game_id	String	指定游戏id
     * app_key	String	渠道指定应用key
     * app_secret	String	渠道指定应用secret
     * app_name	String	渠道指定应用名称
     */
    private String APP_ID;
    /**
     * Every field starts out null, and its getter returns null until the matching setter has been
     * called.
     */
    private String CHANNEL_ID;
    private String PACKAGE_ID;
    /**
     * The exchange rate is kept as text like the other fields, so a caller has to parse it before
     * using it as a number.
     */
    private String RATE;
    private String GAME_ID;
    private String APP_KEY;
    private String APP_SECRET;
    private String APP_NAME;

    public void setAPP_ID(String APP_ID) {
        this.APP_ID = APP_ID;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public void setRATE(String RATE) {
        this.RATE = RATE;
    }

    public void setAPP_NAME(String APP_NAME) {
        this.APP_NAME = APP_NAME;
    }

    public void setGAME_ID(String GAME_ID) {
        this.GAME_ID = GAME_ID;
    }

    public String getAPP_SECRET() {
        return APP_SECRET;
    }

    public void setAPP_SECRET(String APP_SECRET) {
        this.APP_SECRET = APP_SECRET;
    }

    public void setPACKAGE_ID(String PACKAGE_ID) {
        this.PACKAGE_ID = PACKAGE_ID;
    }

    public void setAPP_KEY(String APP_KEY) {
        this.APP_KEY = APP_KEY;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public String getRATE() {
        return RATE;
    }

    public String getAPP_NAME() {
        return APP_NAME;
    }

    public String getGAME_ID() {
        return GAME_ID;
    }

    public String getPACKAGE_ID() {
        return PACKAGE_ID;
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }


}
