/*
 * Checks HttpUrl.doJsonPost against a StubServer. The caller's map is merged with game, channel,
 * package, ad, time and device blocks, and the body is signed with the client key. The result goes
 * both to the return value and to the HttpCallBack before the call returns. A second test covers a
 * non-200 status and a failed connection.
 */
package com.velvonex.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.velvonex.common.config.AppConfig;
import com.velvonex.common.gson.Gson;
import com.velvonex.common.gson.JsonElement;
import com.velvonex.common.gson.JsonParser;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/** The SDK's own JSON post: the shared request blocks, the sign and the HTTP status. */
@RunWith(RobolectricTestRunner.class)
public class HttpUrlTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Holds the last callback's arguments: one element for onSuccess, two (code and message) for
     * onFailure, so answer[0] is either the result or the code.
     */
    private Object[] answer;

    private final HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onSuccess(Object result) {
            answer = new Object[]{result};
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            answer = new Object[]{errorCode, errorMsg};
        }
    };

    @Before
    public void start() {
        // Robolectric gives each test a new application, so the helper's static preferences are
        // cleared rather than carried over from the previous test.
        SharedPreferencesHelper.sharedPreferences = null;
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void postsCallerMapWithBlocksSignedWithClientKeyAndKeepsDeviceUuid() throws Exception {
        // A known ANDROID_ID so the device block's android_id can be compared exactly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Map<String, Object> params = new TreeMap<>();
        params.put("login_params", "code-1");
        String result = HttpUrl.doJsonPost(app, server.baseUrl() + "oauth", params, callBack);
        assertEquals(result, answer[0]);
        assertEquals(1, new JSONObject(result).getInt("ret"));

        JSONObject sent = server.lastRequest("oauth");
        assertEquals("code-1", sent.getString("login_params"));
        assertEquals("1001", sent.getJSONObject("game").getString("game_id"));
        assertEquals(AppConfig.Config.CHANNELVERSION, sent.getJSONObject("channel").getString("channel_version"));
        assertEquals("10", sent.getJSONObject("channel").getString("channel_id"));
        assertEquals("10001", sent.getJSONObject("package").getString("package_id"));
        assertEquals(app.getPackageName(), sent.getJSONObject("package").getString("package_name"));
        assertEquals("1", sent.getJSONObject("ad").getString("ad_id"));
        // request_time is in milliseconds; the check allows a minute of drift.
        assertTrue(Math.abs(System.currentTimeMillis() - sent.getJSONObject("time").getLong("request_time")) < 60000);
        JSONObject device = sent.getJSONObject("device");
        assertEquals("a1b2c3", device.getJSONObject("android").getString("android_id"));
        assertEquals("android", device.getString("os_type"));
        // Rebuilds the signed map from the raw body: primitives as their string value, objects and
        // arrays as their JSON text, keyed in sorted order by the TreeMap.
        Map<String, Object> received = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(server.lastBody("oauth")).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            received.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : new Gson().toJson(value));
        }
        assertEquals(MD5Util.getSignValue(received, "velvonex_client_key"), sent.getString("sign"));

        // A second post with an empty map must carry the same device_uuid, and that value must be
        // stored in preferences under DEVICEUUID.
        HttpUrl.doJsonPost(app, server.baseUrl() + "oauth", new TreeMap<String, Object>(), callBack);
        String uuid = server.lastRequest("oauth").getJSONObject("device").getString("device_uuid");
        assertEquals(device.getString("device_uuid"), uuid);
        assertEquals(uuid, SharedPreferencesHelper.getSharedPreference(AppConfig.Config.DEVICEUUID, ""));
    }

    @Test
    public void statusOtherThan200GoesToOnFailure() {
        // A 404 makes doJsonPost return an empty string and pass the status code to onFailure.
        String result = HttpUrl.doJsonPost(app, server.baseUrl() + "missing", new TreeMap<String, Object>(), callBack);
        assertEquals("", result);
        assertEquals(404, answer[0]);
        // With no server to connect to, the failure reaches onFailure too.
        server.stop();
        HttpUrl.doJsonPost(app, server.baseUrl() + "oauth", new TreeMap<String, Object>(), callBack);
        // Restarted before the assertion so stop() in @After has a running server to stop.
        server = StubServer.start();
        // A connection that cannot be made is reported with code -1.
        assertEquals(-1, answer[0]);
    }
}
