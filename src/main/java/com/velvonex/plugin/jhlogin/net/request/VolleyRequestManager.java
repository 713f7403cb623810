/*
 * Sends signed JSON POST requests through one shared Volley queue. post adds the game, channel and
 * package ids from JhConfigBean to the caller's map, signs the map with MD5Util, serializes it
 * with Gson and hands a StringRequest to the queue from getRequestQueue. The queue is rebuilt
 * whenever ApplicationCache returns a different context. Response text is decoded with the charset
 * from its headers and passed to the RequestCallback unparsed.
 */
package com.velvonex.plugin.jhlogin.net.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velvonex.plugin.jhlogin.cache.ApplicationCache;
import com.velvonex.plugin.jhlogin.commonbean.JhConfigBean;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.utils.Log;
import com.velvonex.plugin.jhlogin.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Volley 的 JSON POST：调用方的参数加上游戏、渠道、分包 id 和用 client key 做的签名，
 * 返回的文本在主线程交给 onSuccess，错误交给 onFailure（状态码，信息）
 */
public class VolleyRequestManager {
    /**
     * Shared by every instance and guarded by the synchronized getRequestQueue.
     */
    private static RequestQueue mRequestQueue;
    /**
     * The context the current queue was built with, compared by identity to detect a new context.
     */
    private static Context mQueueContext;

    private static synchronized RequestQueue getRequestQueue() {
        Context context = ApplicationCache.getContext();
        // A new context from ApplicationCache gets a fresh queue, and the old one is stopped first
        // so its threads end; requests still pending on the old queue are not moved to the new
        // one.
        if (mRequestQueue == null || mQueueContext != context) {
            if (mRequestQueue != null) {
                mRequestQueue.stop();
            }
            mRequestQueue = Volley.newRequestQueue(context);
            mQueueContext = context;
        }
        return mRequestQueue;
    }

    /**
     * Mutates params: the caller's map gains game, channel, package and sign entries, so a map
     * reused for a second call is signed again with these keys present (the old sign is skipped by
     * getSignValue).
     */
    public void post(String url, Map<String, Object> params, final RequestCallback callback) {
        JhConfigBean config = JhConfigBean.getInstance();
        Map<String, Object> game = new TreeMap<>();
        game.put("game_id", config.getGameId());
        Map<String, Object> channel = new TreeMap<>();
        channel.put("channel_id", config.getChannelId());
        Map<String, Object> pkg = new TreeMap<>();
        pkg.put("package_id", config.getPackageId());
        // The nested id maps go in before signing so the signature covers them.
        params.put("game", game);
        params.put("channel", channel);
        params.put("package", pkg);
        // Computed after the ids are added and before serialization, so the sign value is part of
        // the JSON the server receives.
        params.put("sign", MD5Util.getSignValue(params, config.getClientKey()));
        final String body = new Gson().toJson(params);
        Log.e("request " + url + " " + body);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response " + response);
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // -1 means no HTTP response arrived at all, such as on a connection failure;
                // otherwise the server's status code is passed on.
                int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                // Without a Volley message the text carries the code, e.g. a 500 with no message
                // gives the fallback ending in (500).
                String msg = error.getMessage() != null ? error.getMessage() : "网络请求失败(" + code + ")";
                callback.onFailure(code, msg);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is sent as UTF-8 bytes to match the charset declared in
                    // getBodyContentType.
                    return body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return body.getBytes();
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // Uses the charset from the response's Content-Type, or UTF-8 when none is
                    // given; a charset the platform does not know falls back to the default
                    // encoding.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Each post goes to the network; a cached body is never returned.
        request.setShouldCache(false);
        getRequestQueue().add(request);
    }
}
