/*
 * Tests the login plugin's loginBack step and what follows it. Each call sends getUserInfo with
 * the access token, saves the user id and token, and opens either the welcome banner or the bind
 * screen, while an unknown token only shows a toast. Other tests cover deleting the remembered
 * account, binding a phone, and switching account from the banner.
 */
package com.velvonex.plugin.jhlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvonex.channel.VelvoNexSDK;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.bind.BindActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.sdk.mkt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginBackTest extends LoginTestSupport {

    /**
     * Keeps the last success value; onFailure throws AssertionError with the code and message, so
     * any failure callback is treated as an error.
     */
    private static class GameListener<T> implements CallBackListener<T> {
        T value;

        @Override
        public void onSuccess(T obj) {
            value = obj;
        }

        @Override
        public void onFailure(int code, String msg) {
            throw new AssertionError(code + " " + msg);
        }
    }

    /**
     * Calls loginBack for user 10001 with the given token and returns the class name of the next
     * activity started.
     */
    private String loginBack(String accessToken) throws InterruptedException {
        JHLoginPlugin.getInstance().loginBack(host, loginBackBean("10001", accessToken));
        return screenOf(awaitStarted());
    }

    @Test
    public void loginBackKeepsIdsAndOpensBindScreenOnEveryThirdLoginOfUnboundAccount() throws Exception {
        String code = register("player01", "abc123");
        assertEquals(LogActivity.class.getName(), loginBack(code));
        assertEquals("10001", pref(AppConfig.USER_ID));
        assertEquals(code, pref(AppConfig.ACCESS_TOKEN));
        assertEquals(code, server.lastRequest("getUserInfo").getJSONObject("velvonex_token").getString("access_token"));
        // The unbound account's count runs 1, 2, 3: the first two loginBacks open the banner, the
        // third opens the bind screen and empties COUNT_ACCOUNT, so the fourth starts again at the
        // banner.
        assertEquals(LogActivity.class.getName(), loginBack(code));
        assertEquals(BindActivity.class.getName(), loginBack(code));
        assertEquals("", pref(AppConfig.COUNT_ACCOUNT));
        assertEquals(LogActivity.class.getName(), loginBack(code));

        // An unknown token only shows a toast; no screen is started.
        JHLoginPlugin.getInstance().loginBack(host, loginBackBean("10001", "expired"));
        assertEquals("登录已失效，请重新登录", awaitToast());
        assertNull(nextStarted());
    }

    @Test
    public void loginBackReturnsAfterTheShownAccountIsDeleted() throws Exception {
        register("player01", "abc123");
        String code = register("player02", "abc456");
        loginBack(code);
        LoginActivity screen = open(LoginActivity.class, new Intent(host, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
        click(screen, R.id.img_down);
        // The popup's list row at index 1 is deleted and the confirm button pressed; the test then
        // expects the remembered user name to be emptied.
        ViewGroup list = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_item);
        list.getChildAt(1).findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("", pref(AppConfig.USER_NAME));
        screen.finish();
        // login is inherited from LoginTestSupport; clearing its value makes the await below wait
        // for this login.
        login.value = null;
        JHLoginPlugin.getInstance().login(host, login);
        await(() -> login.value != null);
        assertEquals(LogActivity.class.getName(), loginBack(code));
    }

    @Test
    public void bindPhoneThenBannerInsteadOfBindScreen() throws Exception {
        String code = register("player01", "abc123");
        loginBack(code);
        BindActivity bind = open(BindActivity.class);
        type(bind, R.id.et_phonenum, "13800000003");
        click(bind, R.id.bt_getcode);
        assertEquals("验证码已发送，请注意查收", awaitToast());
        assertEquals("bind_phone", server.lastRequest("sendCode").getString("scene"));
        // The code is the one the server issued for this number.
        type(bind, R.id.et_password, server.codeFor("13800000003"));
        click(bind, R.id.checkbox);
        click(bind, R.id.bt_bind);
        assertEquals("绑定成功", awaitToast());
        assertTrue(bind.isFinishing());
        // The bind request carries the same access token as loginBack.
        assertEquals(code, server.lastRequest("bindPhone").getJSONObject("velvonex_token").getString("access_token"));

        // These are the second and third loginBacks; with the phone bound the third opens the
        // banner where an unbound account would get the bind screen.
        loginBack(code);
        assertEquals(LogActivity.class.getName(), loginBack(code));
    }

    @Test
    public void switchAccountFromWelcomeBannerReachesLogoutListener() throws Exception {
        String code = register("player01", "abc123");
        loginBack(code);
        VelvoNexSDK channel = new VelvoNexSDK();
        GameListener<String> logout = new GameListener<>();
        GameListener<LoginInfo> game = new GameListener<>();
        channel.setLogoutCallback(logout);
        channel.login(host, game);
        await(() -> game.value != null);
        assertTrue(game.value.getAuthorizeCode().startsWith("ac"));

        JHLoginPlugin.getInstance().loginBack(host, loginBackBean("10001", code));
        LogActivity banner = open(LogActivity.class, awaitStarted());
        assertEquals("player01，欢迎进入游戏", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        // tv_chance on the banner switches account: the channel's logout callback gets the success
        // message and the banner finishes.
        click(banner, R.id.tv_chance);
        assertEquals("切换账号成功", logout.value);
        assertTrue(banner.isFinishing());

        // After switching, login no longer completes on its own and opens LoginActivity in ACCOUNT
        // mode.
        channel.login(host, game);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), screenOf(next));
        assertEquals(AppConfig.ACCOUNT, loginType(next));
    }
}
