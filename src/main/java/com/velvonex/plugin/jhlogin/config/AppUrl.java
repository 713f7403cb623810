/*
 * Holds the server addresses used by the login, pay, statistics and page requests, each formed by
 * appending a path to BASE_URL.
 */
package com.velvonex.plugin.jhlogin.config;

/**
 * The login and pay plugin's server endpoints, built from BASE_URL at class load like
 * common AppConfig.URL.
 */
public class AppUrl {
    /**
     * Reassigning this after class initialization leaves every other field on the old host, since
     * they are not recomputed; it ends in a slash because each path below is appended without one.
     */
    public static String BASE_URL = "https://sdk-server.example/";
    public static String QUICKREGISTER = BASE_URL + "quickRegister";
    public static String REGIST_ACCOUNT = BASE_URL + "registAccount";
    public static String REGIST_PHONE = BASE_URL + "registPhone";
    public static String LOGIN_ACCOUNT = BASE_URL + "loginAccount";
    public static String LOGIN_PHONE = BASE_URL + "loginPhone";
    public static String AUTOLOGIN = BASE_URL + "autoLogin";
    public static String SENDCODE = BASE_URL + "sendCode";
    public static String VERIFYCODE = BASE_URL + "verifyCode";
    public static String FORGETPASSWORD = BASE_URL + "forgetPassword";
    public static String BINDPHONE = BASE_URL + "bindPhone";
    public static String GETUSERINFO = BASE_URL + "getUserInfo";
    public static String CERTIFICATION = BASE_URL + "certification";
    public static String GETJUNHAIPARAMS = BASE_URL + "getParams";
    public static String PAYTYPELIST = BASE_URL + "payTypeList";
    public static String ORDER = BASE_URL + "payOrder";
    public static String DEVICESTATISTICS = BASE_URL + "deviceStatistics";
    /**
     * The pay and protocol pages are also served under BASE_URL, in its h5 folder.
     */
    public static String BASE_H5 = BASE_URL + "h5/pay.html";
    public static String BASE_PROTOCOL = BASE_URL + "h5/protocol.html";
}
