/*
 * Drives the register, login, forgotten-password and bind screens with empty fields, badly formed
 * input and requests the server refuses. Each case must show the expected toast and must not send
 * the request that would follow. Each test opens a screen with the open helper and uses attempt to
 * type two fields, click and read the toast. server.lastRequest then proves which requests never
 * went out. The login listener stays null, so no success callback fired.
 */
package com.velvonex.plugin.jhlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.ui.bind.BindActivity;
import com.velvonex.plugin.jhlogin.ui.forget.Forget_FirstActivity;
import com.velvonex.plugin.jhlogin.ui.forget.Forget_SecondActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.sdk.mkt.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each empty field, bad format and refused request shows its message and sends nothing further. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends LoginTestSupport {

    /** Fills the two fields, clicks the button and returns the message shown. */
    private String attempt(Activity screen, int field1, String value1, int field2, String value2, int button) throws Exception {
        type(screen, field1, value1);
        type(screen, field2, value2);
        click(screen, button);
        // awaitToast resets the recorded toast after reading it, so each attempt returns only the
        // toast produced by its own click.
        return awaitToast();
    }

    /**
     * This is only meaningful after an awaitToast call, because that call resets ShadowToast; null
     * then means the last click showed nothing at all.
     */
    private void assertNoToast() {
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void registerScreenRules() throws Exception {
        RegisterActivity screen = open(RegisterActivity.class);
        // The same account field, password field and enter button ids serve every attempt on this
        // screen.
        int a = R.id.et_account, p = R.id.et_password, go = R.id.bt_entergame;
        assertEquals("请先输入帐号", attempt(screen, a, "", p, "abc123", go));
        assertEquals("请先输入密码", attempt(screen, a, "player01", p, "", go));
        // An account that starts with a digit and a four-character account both get the
        // account-format message.
        assertEquals("帐号不符合要求", attempt(screen, a, "1player", p, "abc123", go));
        assertEquals("帐号不符合要求", attempt(screen, a, "pl01", p, "abc123", go));
        // A four-character password and one containing a space both get the password-format
        // message.
        assertEquals("密码不符合要求", attempt(screen, a, "player01", p, "ab12", go));
        assertEquals("密码不符合要求", attempt(screen, a, "player01", p, "abc 123", go));
        // Valid input is still refused because the agreement checkbox was never ticked on this
        // screen, so registAccount must not have been requested at any point above.
        assertEquals("请先同意用户协议哦", attempt(screen, a, "player01", p, "abc123", go));
        assertNull(server.lastRequest("registAccount"));

        // register creates player01 on the server; the loginAccount request it caused is kept so
        // that identity can be compared afterwards.
        register("player01", "abc123");
        JSONObject login = server.lastRequest("loginAccount");
        screen = open(RegisterActivity.class);
        click(screen, R.id.checkbox);
        // Registering the same name again returns the server's duplicate-account message.
        // assertSame shows that no new loginAccount request followed, and the screen stays open.
        assertEquals("账号已存在", attempt(screen, a, "player01", p, "abc123", go));
        assertSame(login, server.lastRequest("loginAccount"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void loginScreenRules() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The intent is reused for the phone screen below, where putExtra overwrites the LOGINTYPE
        // extra.
        LoginActivity account = open(LoginActivity.class, intent.putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
        int a = R.id.et_account, p = R.id.et_password, go = R.id.bt_entergame, code = R.id.bt_getcode;
        assertEquals("请先输入帐号", attempt(account, a, "", p, "abc123", go));
        assertEquals("请先输入密码", attempt(account, a, "player01", p, "", go));
        assertNull(server.lastRequest("loginAccount"));
        // player01 was never registered in this test, so the server refuses the login and only a
        // toast results.
        assertEquals("账号或密码错误", attempt(account, a, "player01", p, "abc123", go));
        assertFalse(account.isFinishing());

        // putExtra replaces the LOGINTYPE value on the same intent, so this second screen opens in
        // phone mode.
        LoginActivity phone = open(LoginActivity.class, intent.putExtra(AppConfig.LOGINTYPE, AppConfig.PHONENUM));
        assertEquals("请先输入手机号", attempt(phone, a, "", p, "", code));
        // A ten-digit number and an eleven-digit number starting with 2 are both rejected before
        // any sendCode request.
        assertEquals("请输入正确手机号", attempt(phone, a, "1380000000", p, "", code));
        assertEquals("请输入正确手机号", attempt(phone, a, "23800000001", p, "", code));
        assertNull(server.lastRequest("sendCode"));
        assertEquals("请先输入手机号", attempt(phone, a, "", p, "123456", go));
        assertEquals("请先输入验证码", attempt(phone, a, "13800000001", p, "", go));
        assertEquals("请先同意用户协议哦", attempt(phone, a, "13800000001", p, "123456", go));
        assertNull(server.lastRequest("loginPhone"));
        click(phone, R.id.checkbox);
        // No code was ever requested for this number, so the request reaches the server and
        // returns the wrong-code message.
        assertEquals("验证码错误", attempt(phone, a, "13800000001", p, "123456", go));
        assertFalse(phone.isFinishing());
        // The listener's onFailure throws, so refusals here must surface only as toasts. A null
        // value shows that no login succeeded.
        assertNull(login.value);

        // Pointing LOGIN_PHONE at an unknown path makes the server answer 404, which checks the
        // HTTP error message. The finally block restores the static URL so later tests use the
        // real path.
        String url = AppUrl.LOGIN_PHONE;
        AppUrl.LOGIN_PHONE = server.baseUrl() + "missing";
        try {
            assertEquals("网络请求失败(404)", attempt(phone, a, "13800000001", p, "123456", go));
        } finally {
            AppUrl.LOGIN_PHONE = url;
        }
        assertNull(login.value);
    }

    @Test
    public void forgotPasswordAndBindScreenRules() throws Exception {
        Forget_FirstActivity first = open(Forget_FirstActivity.class);
        // On this screen the verification-code field carries the id et_password.
        int phone = R.id.et_phonenum, code = R.id.et_password;
        assertEquals("请先输入手机号", attempt(first, phone, "", code, "123456", R.id.bt_next));
        assertEquals("请先输入验证码", attempt(first, phone, "13800000001", code, "", R.id.bt_next));
        // "138" is too short, so the get-code button rejects it with this screen's own wording of
        // the format message.
        assertEquals("请输入正确的手机号", attempt(first, phone, "138", code, "", R.id.bt_getcode));
        // no code was sent, so Next does nothing
        type(first, code, "123456");
        click(first, R.id.bt_next);
        assertNoToast();
        assertNull(server.lastRequest("verifyCode"));

        // This screen is opened without the verify_code extra that the first step would pass on;
        // only the password rules are exercised.
        Forget_SecondActivity second = open(Forget_SecondActivity.class);
        click(second, R.id.bt_finish);
        assertEquals("请先输入密码", awaitToast());
        // "a1" is two characters and fails the password rule, so forgetPassword is never sent.
        type(second, R.id.et_password, "a1");
        click(second, R.id.bt_finish);
        assertEquals("密码不符合要求", awaitToast());
        assertNull(server.lastRequest("forgetPassword"));

        BindActivity bind = open(BindActivity.class);
        assertEquals("请先输入手机号", attempt(bind, phone, "", code, "123456", R.id.bt_bind));
        assertEquals("请先输入验证码", attempt(bind, phone, "13800000001", code, "", R.id.bt_bind));
        assertEquals("请先同意用户协议哦", attempt(bind, phone, "13800000001", code, "123456", R.id.bt_bind));
        // A letter in the number fails the format check before any code is requested.
        assertEquals("请输入正确的手机号", attempt(bind, phone, "1380000000a", code, "", R.id.bt_getcode));
        assertNull(server.lastRequest("bindPhone"));
        click(bind, R.id.checkbox);
        // Once agreement is ticked the bind request goes out, and the server's answer is the
        // expired-login message; the screen stays open.
        assertEquals("登录已失效，请重新登录", attempt(bind, phone, "13800000001", code, "123456", R.id.bt_bind));
        assertFalse(bind.isFinishing());
    }
}
