/*
 * Sends a signed JSON POST to a server endpoint and reports the outcome both to a callback and as
 * the return value. doJsonPost first makes sure the shared preferences helper is set up. It then
 * adds game, channel, package, device, time and ad blocks to the caller's map, adds a sign value
 * from MD5Util, and serialises the whole map with Gson. The work runs on the calling thread and
 * blocks until the reply arrives or the request fails, so on Android it must not be called from
 * the main thread.
 */
package com.velvonex.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.velvonex.common.config.AppConfig;
import com.velvonex.common.gson.Gson;
import com.velvonex.common.net.bean.ADBean;
import com.velvonex.common.net.bean.ChannelBean;
import com.velvonex.common.net.bean.DeviceInfo;
import com.velvonex.common.net.bean.GameBean;
import com.velvonex.common.net.bean.PackageBean;
import com.velvonex.common.net.bean.TimeBean;
import com.velvonex.common.utils.ChannelConfigUtil;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUrl {

    public static String doJsonPost(Context context, final String urlPath, Map<String, Object> mParamMap, HttpCallBack tHttpCallBack) {
        // The helper is created and initialised only while its static preferences are still null,
        // so later calls reuse the first setup.
        if(SharedPreferencesHelper.sharedPreferences==null){
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
            sharedPreferencesHelper.init();
        }
        GameBean gameBean = new GameBean();
        gameBean.setGame_id(ChannelConfigUtil.getInstance().readMeta(context, "VELVONEX_GAME_ID"));
        gameBean.setGame_version(DeviceInfo.getGameVersion(context));
        ChannelBean channelBean = new ChannelBean();
        channelBean.setChannel_id(ChannelConfigUtil.getInstance().readMeta(context, "VELVONEX_CHANNEL_ID"));
        channelBean.setChannel_version(AppConfig.Config.CHANNELVERSION);
        PackageBean packageBean = new PackageBean();
        packageBean.setPackage_id(ChannelConfigUtil.getInstance().readMeta(context, "VELVONEX_PACKAGE_ID"));
        packageBean.setPackage_name(DeviceInfo.getAppProcessName(context));
        TimeBean timeBean = new TimeBean();
        // The request time is the current epoch time in milliseconds, written as a decimal string
        // of digits.
        timeBean.setRequest_time(String.valueOf(System.currentTimeMillis()));
        ADBean ad = new ADBean();
        ad.setAd_id(ChannelConfigUtil.getInstance().readMeta(context, "JH_CLONE_ID"));
        // These puts change the caller's own map and replace any entries it already had under
        // these keys.
        mParamMap.put("game", gameBean);
        mParamMap.put("channel", channelBean);
        mParamMap.put("package", packageBean);
        mParamMap.put("device", DeviceInfo.getDeviceBean(context));
        mParamMap.put("time", timeBean);
        mParamMap.put("ad", ad);
        // The sign is worked out from the map once all the other entries are present, and it is
        // then added as the last entry.
        mParamMap.put("sign", MD5Util.getSignValue(mParamMap, context));
        String parameters = new Gson().toJson(mParamMap);
        String result = "";
        BufferedReader in = null;
        try {
            // Open a connection to the URL
            HttpURLConnection urlConn = (HttpURLConnection) new URL(urlPath)
                    .openConnection();

            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            urlConn.setUseCaches(false); // 不使用缓存
            // 设置请求头信息
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setRequestProperty("Charset", "UTF-8");
            urlConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConn.setRequestProperty("accept", "application/json");

            // 以上配置必须在连接之前完成
            if (parameters != null && !TextUtils.isEmpty(parameters)) {
                // The Content-Length header comes from the same byte encoding that is written
                // below, so the declared length matches the body that is sent.
                byte[] writebytes = parameters.getBytes();
                // 设置请求体长度
                urlConn.setRequestProperty("Content-Length",
                        String.valueOf(writebytes.length));
                OutputStream outwritestream = urlConn.getOutputStream();
                outwritestream.write(parameters.getBytes());
                outwritestream.flush();
                outwritestream.close();
            }
            // Only status 200 counts as success; any other code, including other 2xx codes such as
            // 201, goes to onFailure together with the status message.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new BufferedReader(new InputStreamReader(
                        urlConn.getInputStream()));
                // Only the first line of the body is read, so a reply spread over several lines is
                // cut to its first line. For an empty body readLine gives null, and that null is
                // passed to onSuccess and returned.
                result = in.readLine();
                tHttpCallBack.onSuccess(result);
            } else {
                tHttpCallBack.onFailure(urlConn.getResponseCode(), urlConn.getResponseMessage());
            }
        } catch (Exception e) {
            // This catch also covers exceptions thrown from inside onSuccess, so onFailure can run
            // after onSuccess has already been called.
            e.printStackTrace();
            // No HTTP status was read (no connection, a timeout or an I/O error), so -1 is passed.
            tHttpCallBack.onFailure(-1, e.toString());
        } finally {
            // The reader exists only on the 200 path; the output stream has already been closed
            // above.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        }
        // Any failure path returns the empty string, so the return value alone cannot tell an
        // error apart from an empty reply.
        return result;
    }

}
