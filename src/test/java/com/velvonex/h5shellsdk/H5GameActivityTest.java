/*
 * Runs H5GameActivity under Robolectric against the server set up by ChannelTestSupport. A launch
 * requests a signed game URL and loads it in a JavaScript-enabled WebView. A failed URL request
 * shows a TextView until a retry succeeds, a failed device activation leaves only a quit dialog,
 * and back asks before quitting. The helpers read the activity's content view and the latest
 * AlertDialog.
 */
package com.velvonex.h5shellsdk;

import static com.velvonex.plugin.jhlogin.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvonex.common.config.AppConfig;
import com.velvonex.h5shellsdk.utils.UrlInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigInteger;
import java.security.MessageDigest;

import prj.chameleon.velvonex_sdk.ChannelTestSupport;

/** The H5 shell as Android starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest extends ChannelTestSupport {

    /**
     * The first child of android.R.id.content is the view the activity set as its content.
     */
    private static View content(H5GameActivity game) {
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static AlertDialog dialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage());
        return dialog;
    }

    /**
     * Idling the main looper runs anything the click posted to the main thread, so finishing is
     * visible to the assertions that follow.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchLoadsTheSignedGameUrlAndHooksItsLifecycle() throws Exception {
        ActivityController<H5GameActivity> launch = Robolectric.buildActivity(H5GameActivity.class).setup();
        await(() -> H5GameActivity.isInit == H5GameActivity.INIT_SUCCESS);
        // setup() has already resumed the activity, yet the onResume hook is expected to stay
        // unreached until the resume below.
        assertFalse(reached("onResume"));
        JSONObject sent = server.lastRequest("getH5GameUrl");
        assertEquals("10", sent.getString("channel_id"));
        assertEquals("10001", sent.getString("game_channel_id"));
        assertEquals("1001", sent.getString("game_id"));
        // The sign is the MD5 of channel_id, game_channel_id, game_id, time and the client key
        // concatenated with no separator, printed as 32 lower-case hex digits; %032x pads, so a
        // digest starting with byte 0x0a gives "0a..." rather than "a...".
        String values = "10" + "10001" + "1001" + sent.getString("time") + "velvonex_client_key";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(values.getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.getString("sign"));

        WebView page = (WebView) ((H5GameWebView) content(launch.get())).getView();
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(server.baseUrl() + "h5/game.html?game_id=1001", shadowOf(page).getLastLoadedUrl());
        // Pausing makes the page run mir_on_pause() through a javascript: URL once the main looper
        // is idled.
        launch.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:mir_on_pause()", shadowOf(page).getLastLoadedUrl());
        launch.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:mir_on_resume()", shadowOf(page).getLastLoadedUrl());
        assertTrue(reached("onPause") && reached("onResume"));
    }

    @Test
    public void failedGameUrlRequestIsRetried() throws Exception {
        String address = UrlInfo.GET_H5GAME_URL;
        // The field is static, so pointing it elsewhere makes the first request fail; restoring it
        // below lets a later retry, which reads the field again, succeed.
        UrlInfo.GET_H5GAME_URL = server.baseUrl() + "moved";
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class).setup().get();
        await(() -> server.lastRequest("moved") != null);
        assertTrue(content(game) instanceof TextView);

        UrlInfo.GET_H5GAME_URL = address;
        await(() -> H5GameActivity.isInit == H5GameActivity.INIT_SUCCESS);
        assertTrue(content(game) instanceof H5GameWebView);
    }

    @Test
    public void failedInitShowsADialogThatOnlyQuits() throws Exception {
        AppConfig.URL.DEVICEACTIVIE = server.baseUrl() + "missing";
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class).setup().get();
        await(() -> H5GameActivity.isInit == H5GameActivity.INIT_FAIL);
        AlertDialog dialog = dialog("网络连接失败");
        // Not cancelable, so back cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        // Activation fails first, so the game URL is never requested.
        assertNull(server.lastRequest("getH5GameUrl"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksFirstSinceTheChannelHasNoExitDialog() throws Exception {
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class).setup().get();
        game.onBackPressed();
        click(dialog("确定要退出游戏吗?"), DialogInterface.BUTTON_POSITIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        click(dialog("确定要退出游戏吗?"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }
}
