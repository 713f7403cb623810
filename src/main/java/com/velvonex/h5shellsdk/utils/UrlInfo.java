package com.velvonex.h5shellsdk.utils;

/**
 * The H5 shell's server endpoints, built from BASE_URL at class load like common AppConfig.URL.
 */
public class UrlInfo {
    public static String BASE_URL = "https://sdk-server.example/";
    public static String GET_H5GAME_URL = BASE_URL + "getH5GameUrl";

    public static String getGetH5gameUrl() {
        return GET_H5GAME_URL;
    }
}
