/*
 * Drives the game's start end to end under Robolectric. The H5 shell activity initialises against
 * a StubServer and shows its web view. The channel adapter held by ChannelInterface then runs the
 * login screens and answers with a session id, which a second login reuses as the access token for
 * auto-login. A restarted server then makes the same login fall back to the account screen. The
 * callback fields code and rsp are shared by every login call in the test.
 */
package com.velvonex;

import static com.velvonex.plugin.jhlogin.LoginTestSupport.await;
import static com.velvonex.plugin.jhlogin.LoginTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;

import com.velvonex.h5shellsdk.H5GameActivity;
import com.velvonex.h5shellsdk.H5GameWebView;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.home.SelelctLoginActiviy;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.sdk.mkt.R;
import com.velvonex.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.SingleSDK;

/** The game's start: the H5 shell, the framework's login through the adapter, and the return. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Each test instance starts its own server; stop() ends whichever instance the field holds at
     * that moment.
     */
    private StubServer server = StubServer.start();
    /**
     * Stays -1, and rsp stays null, until a login callback writes them; the awaits below poll rsp.
     */
    private int code = -1;
    private JSONObject rsp;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void launchLoadsGameThenLoginThroughAdapterAndBackWithSessionToken() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class).setup().get();
        await(() -> H5GameActivity.isInit == H5GameActivity.INIT_SUCCESS);
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof H5GameWebView);
        JSONObject address = server.lastRequest("getH5GameUrl");
        assertEquals(ChannelInterface.getChannelID(), address.getString("channel_id"));
        assertTrue(address.getString("sign").length() > 0);
        assertTrue(server.lastRequest("deviceActive").has("device"));

        // The adapter sits in ChannelInterface's private static sChannel field, so it is read by
        // reflection once the shell's init has reached INIT_SUCCESS.
        Field field = ChannelInterface.class.getDeclaredField("sChannel");
        field.setAccessible(true);
        SingleSDK adapter = (SingleSDK) field.get(null);
        adapter.login(game, (c, json) -> { code = c; rsp = json; }, null);
        Intent select = awaitStarted();
        assertEquals(SelelctLoginActiviy.class.getName(), select.getComponent().getClassName());
        SelelctLoginActiviy types = Robolectric.buildActivity(SelelctLoginActiviy.class, select).setup().get();
        assertTrue(types.findViewById(R.id.lin_fastgame).performClick());
        Robolectric.buildActivity(LogActivity.class, awaitStarted()).setup();
        await(() -> rsp != null);
        assertEquals(0, code);
        String first = rsp.getString("session_id");
        // The session id is URL-safe Base64 of channel ID, game channel ID and authorize code
        // joined by '#', as the three checks below expect.
        String[] parts = new String(Base64.decode(first, Base64.URL_SAFE)).split("#");
        assertEquals(ChannelInterface.getChannelID(), parts[0]);
        assertEquals(ChannelInterface.getGameChannelId(), parts[1]);
        assertTrue(parts[2].startsWith("ac"));

        // The game's server accepts it: loginBack keeps the session id as the access token.
        assertTrue(adapter.onLoginRsp("{\"code\":0}"));
        await(() -> server.lastRequest("getUserInfo") != null);
        // Cleared so the next await waits for this login's callback instead of returning at once
        // on the earlier response.
        rsp = null;
        adapter.login(game, (c, json) -> { code = c; rsp = json; }, null);
        await(() -> rsp != null);
        assertEquals(0, code);
        assertEquals(first, server.lastRequest("autoLogin").getJSONObject("velvonex_token").getString("access_token"));
        // The auto-login answers with a new session id rather than echoing the token it was sent.
        assertNotEquals(first, rsp.getString("session_id"));

        // A server that doesn't know the token sends the player to the account screen.
        server.stop();
        // Assigning the new instance to the field lets stop() shut it down after the test.
        server = StubServer.start();
        adapter.login(game, (c, json) -> { code = c; rsp = json; }, null);
        Intent account = awaitStarted();
        assertEquals(LoginActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(AppConfig.ACCOUNT, account.getStringExtra(AppConfig.LOGINTYPE));
    }

}
