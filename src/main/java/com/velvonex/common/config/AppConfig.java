/*
 * Holds constants: server endpoints built from one base URL, and the channel version together with
 * several name strings.
 */
package com.velvonex.common.config;

public class AppConfig {
    public static final class URL {
        /**
         * The endpoints below are joined once, when the class is initialised, so assigning a new
         * value to this non-final field later does not change them.
         */
        public static String BASE_URL = "https://sdk-server.example/";
        public static String DEVICEACTIVIE = BASE_URL + "deviceActive";
        public static String ORDER = BASE_URL + "order";
        public static String OAUTH = BASE_URL + "oauth";

    }

    public static final class Config {

        public static String CHANNELVERSION = "1.2.0";
        //设备的id
        public static String DEVICEUUID = "device_uuid";
        //用户id
        public static String USERID = "userId";
        //用户绑定的渠道账号的accesstoken
        public static String ACCESSTOKEN = "accessToken";
        //init初始化后的判断字段
        public static final String IS_INIT = "is_init";
    }

}
