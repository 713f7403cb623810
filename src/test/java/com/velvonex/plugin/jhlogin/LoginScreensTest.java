/*
 * Walks the success paths of the login plugin: choosing a login type, quick game, account
 * registration, login with saved accounts, phone login with an SMS code and countdown, a two-step
 * password reset, and the forgotten-account and agreement screens. Screens are driven with the
 * LoginTestSupport helpers. Navigation is followed through the intents that the Robolectric
 * application shadow records, via nextStarted and awaitStarted. Results are checked against the
 * server's recorded requests and against SharedPreferences values. Timers are tested by advancing
 * the main looper clock with idleFor rather than by real waiting.
 */
package com.velvonex.plugin.jhlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.ui.forget.Forget_FirstActivity;
import com.velvonex.plugin.jhlogin.ui.forget.Forget_SecondActivity;
import com.velvonex.plugin.jhlogin.ui.forget.Forget_accountActivity;
import com.velvonex.plugin.jhlogin.ui.home.SelelctLoginActiviy;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.sdk.mkt.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends LoginTestSupport {

    /**
     * Builds an intent for cls that carries the LOGINTYPE extra, so that LoginActivity opens in
     * account or phone mode.
     */
    private Intent screen(Class<?> cls, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(AppConfig.LOGINTYPE, type);
    }

    @Test
    public void loginOpensTypeScreenThenAccountScreenAfterLogoutElseAutoLogin() throws Exception {
        JHLoginPlugin plugin = JHLoginPlugin.getInstance();
        plugin.login(host, login);
        // With no saved session, the first login opens the login-type selection screen.
        assertEquals(SelelctLoginActiviy.class.getName(), screenOf(nextStarted()));

        String code = register("player01", "abc123");
        // loginBack is given the authorize code from registration as the access token, and it
        // opens LogActivity.
        plugin.loginBack(host, loginBackBean("10001", code));
        assertEquals(LogActivity.class.getName(), screenOf(awaitStarted()));

        Listener<String> logout = new Listener<>();
        plugin.logout(host, logout);
        // Logout reports success with an empty string.
        assertEquals("", logout.value);
        plugin.login(host, login);
        Intent next = nextStarted();
        // After a logout the next login skips the selector and opens the account screen in account
        // mode.
        assertEquals(LoginActivity.class.getName(), screenOf(next));
        assertEquals(AppConfig.ACCOUNT, loginType(next));

        // A third login, with the value cleared first, succeeds without any screen. The autoLogin
        // request carries the code passed to loginBack as its access token, and switchaccount is
        // false.
        login.value = null;
        plugin.login(host, login);
        await(() -> login.value != null);
        assertTrue(login.value.getAuthorizeCode().startsWith("ac"));
        assertFalse(login.value.getSwitchaccount());
        assertEquals(code, server.lastRequest("autoLogin").getJSONObject("velvonex_token").getString("access_token"));

        // A token that the server rejects produces the expired-login toast and falls back to the
        // account screen.
        SharedPreferencesHelper.put(AppConfig.ACCESS_TOKEN, "expired");
        plugin.login(host, login);
        assertEquals("登录已失效，请重新登录", awaitToast());
        assertEquals(AppConfig.ACCOUNT, loginType(awaitStarted()));
    }

    @Test
    public void quickGameRegistersLogsInSavesCardAndClosesAfterTwoSeconds() throws Exception {
        SelelctLoginActiviy select = open(SelelctLoginActiviy.class);
        click(select, R.id.lin_fastgame);
        // The selection screen finishes itself and starts LogActivity, which is opened here from
        // that recorded intent.
        assertTrue(select.isFinishing());
        LogActivity log = open(LogActivity.class, nextStarted());
        await(() -> login.value != null);

        String name = (String) pref(AppConfig.USER_NAME);
        // The generated user name begins with "vx", and USER_ALL stores it as a JSON "name" field.
        assertTrue(name.startsWith("vx"));
        assertTrue(String.valueOf(pref(AppConfig.USER_ALL)).contains("\"name\":\"" + name + "\""));
        // The stored password is exactly what loginAccount sent.
        assertEquals(pref(AppConfig.USER_PASSWORD),
                server.lastRequest("loginAccount").getJSONObject("velvonex_user").getString("password"));
        assertEquals(name + "，欢迎进入游戏", ((TextView) log.findViewById(R.id.tv_title)).getText().toString());
        // The welcome card is written as velvonex_<name>.png in the public Pictures directory. A
        // length above zero proves it was written, since File.length is 0 for a missing file.
        File card = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "velvonex_" + name + ".png");
        assertTrue(card.length() > 0);

        // LogActivity closes at two seconds: after 1900 ms it is still open, and after 2100 ms in
        // total it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(log.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(log.isFinishing());
    }

    @Test
    public void quickGameClosesWhenTheRegistrationAnswersAfterTwoSeconds() throws Exception {
        // Setting ISQUICKGAME to LOGIN_QUICK makes LogActivity start the quick registration on its
        // own.
        SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_QUICK);
        LogActivity log;
        synchronized (server) { // holds the server's answer
            log = open(LogActivity.class);
            // While this thread holds the server's monitor, the answer is withheld as 2100 ms
            // pass. The two-second timer therefore fires first, and the screen must stay open
            // until the answer arrives after the block exits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertFalse(log.isFinishing());
        }
        await(log::isFinishing);
        await(() -> login.value != null);
    }

    @Test
    public void accountRegisterLogsInWithTheHashedPassword() throws Exception {
        SelelctLoginActiviy select = open(SelelctLoginActiviy.class);
        click(select, R.id.lin_account);
        // The account tile opens the register screen.
        assertEquals(RegisterActivity.class.getName(), screenOf(nextStarted()));

        String code = register("player01", "abc123");
        assertTrue(code.startsWith("ac"));
        JSONObject sent = server.lastRequest("registAccount");
        // The password goes out as an MD5 hash, the game id comes from the JhConfigBean set-up and
        // a sign field is present.
        assertEquals(MD5Util.md5("abc123"), sent.getJSONObject("velvonex_user").getString("password"));
        assertEquals("1001", sent.getJSONObject("game").getString("game_id"));
        assertNotNull(sent.getString("sign"));
        assertEquals("player01", server.lastRequest("loginAccount").getJSONObject("velvonex_user").getString("user_name"));
        // Both USER_PASSWORD and USER_ALL hold only the hash; the plain password never appears in
        // USER_ALL.
        assertEquals(MD5Util.md5("abc123"), pref(AppConfig.USER_PASSWORD));
        assertTrue(String.valueOf(pref(AppConfig.USER_ALL)).contains("player01"));
        assertFalse(String.valueOf(pref(AppConfig.USER_ALL)).contains("abc123"));
    }

    @Test
    public void accountLoginPicksAndDeletesSavedAccounts() throws Exception {
        register("player01", "abc123");
        register("player02", "abc456");
        String saved = MD5Util.md5("abc123");
        // This swaps player01's saved hash in USER_ALL for "stale", so the saved password no
        // longer matches the one on the server.
        SharedPreferencesHelper.put(AppConfig.USER_ALL, String.valueOf(pref(AppConfig.USER_ALL)).replace(saved, "stale"));
        LoginActivity screen = open(LoginActivity.class, screen(LoginActivity.class, AppConfig.ACCOUNT));
        EditText account = screen.findViewById(R.id.et_account);
        // The last registered account is prefilled, and the drop-down arrow shows because saved
        // accounts exist.
        assertEquals("player02", account.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_down).getVisibility());

        click(screen, R.id.img_down);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = popup.getContentView().findViewById(R.id.ll_pop_item);
        // The popup lists both saved accounts. Tapping the first row fills player01 and closes the
        // popup.
        assertEquals(2, ((android.view.ViewGroup) list).getChildCount());
        ((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.tv_user_name).performClick();
        assertEquals("player01", account.getText().toString());
        assertFalse(popup.isShowing());

        // a password changed since it was saved: the one typed now replaces the saved one
        type(screen, R.id.et_password, "abc123");
        click(screen, R.id.bt_entergame);
        await(screen::isFinishing);
        assertNotNull(login.value.getAuthorizeCode());
        assertEquals("player01", pref(AppConfig.USER_NAME));
        // After login the typed password, hashed, has replaced "stale" in both USER_PASSWORD and
        // USER_ALL.
        assertEquals(saved, pref(AppConfig.USER_PASSWORD));
        assertTrue(String.valueOf(pref(AppConfig.USER_ALL)).contains(saved));
        assertFalse(String.valueOf(pref(AppConfig.USER_ALL)).contains("stale"));

        // the saved password is kept hashed and sent as it is
        login.value = null;
        // With nothing typed, the screen sends the saved hash unchanged as the password.
        click(open(LoginActivity.class, screen(LoginActivity.class, AppConfig.ACCOUNT)), R.id.bt_entergame);
        await(() -> login.value != null);
        assertEquals(saved, server.lastRequest("loginAccount").getJSONObject("velvonex_user").getString("password"));

        screen = open(LoginActivity.class, screen(LoginActivity.class, AppConfig.ACCOUNT));
        click(screen, R.id.img_down);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first delete icon belongs to player01's row. Confirming the dialog and idling the
        // looper runs the removal. The field and USER_NAME are emptied while player02 stays saved.
        popup.getContentView().findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) screen.findViewById(R.id.et_account)).getText().toString());
        assertEquals("", pref(AppConfig.USER_NAME));
        assertFalse(String.valueOf(pref(AppConfig.USER_ALL)).contains("player01"));
        assertTrue(String.valueOf(pref(AppConfig.USER_ALL)).contains("player02"));
    }

    @Test
    public void phoneLoginWithSmsCodeAndSixtySecondCountdown() throws Exception {
        LoginActivity screen = open(LoginActivity.class, screen(LoginActivity.class, AppConfig.PHONENUM));
        Button getCode = screen.findViewById(R.id.bt_getcode);
        type(screen, R.id.et_account, "13800000001");
        // The code request uses the phone_login scene. The button switches to a countdown label
        // and stops accepting clicks.
        click(screen, R.id.bt_getcode);
        assertEquals("验证码已发送，请注意查收", awaitToast());
        assertEquals("phone_login", server.lastRequest("sendCode").getString("scene"));
        assertTrue(getCode.getText().toString().startsWith(" 重新获取("));
        assertFalse(getCode.isClickable());

        // codeFor returns the code the server issued for that number.
        type(screen, R.id.et_password, server.codeFor("13800000001"));
        click(screen, R.id.checkbox);
        click(screen, R.id.bt_entergame);
        await(() -> login.value != null);
        assertTrue(screen.isFinishing());
        assertEquals("13800000001", pref(AppConfig.USER_NAME));
        // Phone login stores the number as the user name and an empty password.
        assertEquals("", pref(AppConfig.USER_PASSWORD));

        // After 61 s of looper time the countdown has ended, and the button shows its plain label
        // and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void forgotPasswordInTwoStepsThenAccountLogin() throws Exception {
        // A phone login comes first, so the number is known to the server before the password
        // reset.
        LoginActivity phone = open(LoginActivity.class, screen(LoginActivity.class, AppConfig.PHONENUM));
        type(phone, R.id.et_account, "13800000002");
        click(phone, R.id.bt_getcode);
        awaitToast();
        type(phone, R.id.et_password, server.codeFor("13800000002"));
        click(phone, R.id.checkbox);
        click(phone, R.id.bt_entergame);
        await(phone::isFinishing);

        Forget_FirstActivity first = open(Forget_FirstActivity.class);
        type(first, R.id.et_phonenum, "13800000002");
        click(first, R.id.bt_getcode);
        assertEquals("验证码已发送，请注意查收", awaitToast());
        String code = server.codeFor("13800000002");
        type(first, R.id.et_password, code);
        click(first, R.id.bt_next);
        Intent next = awaitStarted();
        // The second step receives the verified code as the verify_code extra, and verification
        // used the forget_password scene.
        assertEquals(code, next.getStringExtra("verify_code"));
        assertEquals("forget_password", server.lastRequest("verifyCode").getString("scene"));

        Forget_SecondActivity second = open(Forget_SecondActivity.class, next);
        type(second, R.id.et_password, "newpass1");
        click(second, R.id.bt_finish);
        assertEquals("密码修改成功", awaitToast());
        // After a successful reset the account login screen is started, and logging in with the
        // number and the new password succeeds.
        LoginActivity account = open(LoginActivity.class, nextStarted());
        type(account, R.id.et_account, "13800000002");
        type(account, R.id.et_password, "newpass1");
        login.value = null;
        click(account, R.id.bt_entergame);
        await(() -> login.value != null);
    }

    @Test
    public void forgotAccountAndAgreementScreens() throws Exception {
        // tv_bind on the first reset screen opens the forgotten-account screen, and its close
        // button finishes it.
        click(open(Forget_FirstActivity.class), R.id.tv_bind);
        Forget_accountActivity forgetAccount = open(Forget_accountActivity.class, nextStarted());
        click(forgetAccount, R.id.img_close);
        assertTrue(forgetAccount.isFinishing());

        click(open(RegisterActivity.class), R.id.tv_protocol);
        ProtocolActivity protocol = open(ProtocolActivity.class, nextStarted());
        WebView page = protocol.findViewById(R.id.web_view);
        // The agreement page loads BASE_PROTOCOL, which points at the test server's base URL.
        assertEquals(AppUrl.BASE_PROTOCOL, shadowOf(page).getLastLoadedUrl());
        assertTrue(AppUrl.BASE_PROTOCOL.startsWith(server.baseUrl()));
        click(protocol, R.id.img_close);
        assertTrue(protocol.isFinishing());
    }
}
