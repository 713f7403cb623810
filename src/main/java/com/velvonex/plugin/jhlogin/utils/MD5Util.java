/*
 * Computes the MD5 hex digest and the request signature. The signature sorts the parameters by
 * key, writes each non-null pair other than sign as key=value, with non-string values turned into
 * JSON, appends the client key and hashes the result. The Context overload first converts values
 * to JSON with the common Gson and reads the key from the VELVONEX_CLIENT_KEY meta-data, then
 * calls the String overload.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.content.Context;

import com.velvonex.common.utils.ChannelConfigUtil;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 及请求签名
 */
public class MD5Util {

    /**
     * 字符串的 MD5，32 位小写十六进制
     */
    public static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff makes the byte unsigned and %02x keeps a leading zero, e.g.
                // byte -1 gives ff and 10 gives 0a, so the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a missing MD5 provider, surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * 用 meta-data VELVONEX_CLIENT_KEY 签名；各值的 json 由 common 包的 Gson 写出，与其请求体一致
     */
    public static String getSignValue(Map<String, Object> params, Context context) {
        com.velvonex.common.gson.Gson gson = new com.velvonex.common.gson.Gson();
        Map<String, Object> json = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Values already turned to JSON are strings, so the String overload appends them as
            // they are; nulls stay null and are skipped there.
            json.put(entry.getKey(), value == null || value instanceof String ? value : gson.toJson(value));
        }
        return getSignValue(json, ChannelConfigUtil.readMeta(context, "VELVONEX_CLIENT_KEY"));
    }

    /**
     * 签名：除 sign 外的参数按 key 排序，拼成 key=value&...（非字符串的值为其 json），末尾接上 key，取 MD5
     */
    public static String getSignValue(Map<String, Object> params, String clientKey) {
        Gson gson = new Gson();
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys whatever the caller's map type; e.g. {b=2, a="x"}
        // with key K gives a=x&b=2&K, where 2 is Gson's JSON for the integer.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            Object value = entry.getValue();
            sb.append(entry.getKey()).append("=")
                    .append(value instanceof String ? value : gson.toJson(value)).append("&");
        }
        // The key follows the last &; with no usable params the hash is of the key alone.
        sb.append(clientKey);
        return md5(sb.toString());
    }
}
