package com.velvonex.h5shellsdk.utils;

import com.ijunhai.sdk.common.util.SdkInfo;
import com.velvonex.plugin.jhlogin.utils.MD5Util;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: MD5 (lower-case hex) of the values joined in key order, followed by the client key
 * (meta-data VELVONEX_CLIENT_KEY, read at channel init).
 */
public class MapUtil {

    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getValue());
        }
        sb.append(SdkInfo.getInstance().getClientKey());
        return MD5Util.md5(sb.toString());
    }
}
