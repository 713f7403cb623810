/*
 * Exercises ChannelApi over the shipped configuration, with the Recorder plugin and
 * RecordingChannel from CoreTestSupport appending to events. Init activates the device and
 * configures the channel and plugins. Login, login-back, switch, logout, pay, exit and data upload
 * reach the channel and plugins, and a failed activation keeps login blocked. Most tests start
 * with initSdk(), which waits for either init callback.
 */
package com.velvonex.junhaisdkapi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.velvonex.common.bean.LoginBean;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.config.AppConfig;
import com.velvonex.junhaisdkapi.bean.UserUploadBean;
import com.velvonex.junhaisdkapi.listener.ExitCallBackLister;
import com.velvonex.manage.init.InitManage;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.commonbean.JhConfigBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The SDK's public API over the shipped configuration: CustomProject, VelvoNexSDK, TouTiao. */
@RunWith(RobolectricTestRunner.class)
public class ChannelApiTest extends CoreTestSupport {

    @Test
    public void initActivatesDeviceConfiguresChannelAndPluginsThenLetsLifecycleThrough() throws Exception {
        api = ChannelApi.getInstance();
        // Lifecycle calls made before init reach neither the channel nor any plugin.
        api.onResume(host);
        assertTrue(events.isEmpty());
        initSdk();
        assertEquals("初始化成功", init.value);
        // Result stores the calling thread, so this shows the init callback arrives on the main
        // looper's thread.
        assertSame(Looper.getMainLooper().getThread(), init.thread);
        assertTrue(InitManage.getInstance().getInitState());
        assertEquals("10001", server.lastRequest("deviceActive").getJSONObject("package").getString("package_id"));
        // Ratio and client key are set on JhConfigBean by init.
        assertEquals("10", JhConfigBean.getInstance().getRatio());
        assertEquals("velvonex_client_key", JhConfigBean.getInstance().getClientKey());
        assertEquals("init appName=security, channel=velvonex, aid=164362", lastLog("TeaAgent"));
        api.onResume(host);
        // Order matters: the plugin's init runs first, and on resume the channel is called before
        // the plugins.
        assertEquals(Arrays.asList("init", "channel resume", "resume"), events);
        assertEquals("onResume Activity", lastLog("TeaAgent"));
        // A second init loads the plugins again without holding any twice.
        Result<String> again = new Result<>();
        api.init(host, again);
        await(() -> again.value != null);
        // Cleared so the next resume shows exactly one channel and one plugin entry after the
        // second init.
        events.clear();
        api.onResume(host);
        assertEquals(Arrays.asList("channel resume", "resume"), events);
        // Ids come from the shipped configuration: game 1001, channel 10, package 10001.
        assertEquals("1001/10/10001", api.getGameId(host) + "/" + api.getChannelId(host) + "/" + api.getPackageId(host));
    }

    @Test
    public void loginFromInitSuccessSendsTheConfiguredIds() throws Exception {
        // With a login done before, login posts the auto-login request at once.
        SharedPreferencesHelper.put(com.velvonex.plugin.jhlogin.config.AppConfig.ISFIRST_LOGIN, "first_login");
        api = ChannelApi.getInstance();
        // login is called from init's success callback because it is refused until init has
        // completed.
        api.init(host, new Result<String>() {
            @Override
            public void onSuccess(String s) {
                api.login(host, new Result<LoginInfo>());
            }
        });
        await(() -> server.lastRequest("autoLogin") != null);
        JSONObject sent = server.lastRequest("autoLogin");
        assertEquals("10", sent.getJSONObject("channel").getString("channel_id"));
        assertEquals("10001", sent.getJSONObject("package").getString("package_id"));
    }

    @Test
    public void failedActivationReachesListenerAndKeepsLoginBlocked() throws Exception {
        AppConfig.URL.DEVICEACTIVIE = server.baseUrl() + "missing";
        initSdk();
        // The activation's 404 status reaches the init listener's onFailure as the code.
        assertEquals(Integer.valueOf(404), init.code);
        assertFalse(InitManage.getInstance().getInitState());
        Result<LoginInfo> login = new Result<>();
        api.login(host, login);
        // Login before a successful init only shows a toast: neither callback fires and no screen
        // starts.
        assertEquals("\u8bf7\u5148\u521d\u59cb\u5316", ShadowToast.getTextOfLatestToast());
        assertNull(login.value);
        assertNull(login.code);
        assertNull(nextStarted());
    }

    @Test
    public void loginGivesPluginCodeThenLoginBackSwitchAndLogoutReachChannelAndPlugins() throws Exception {
        initSdk();
        Result<String> switched = new Result<>();
        api.setLogoutCallback(switched);
        // quickLogin goes through the plugin's select and banner screens; the authorize code it
        // returns begins with "ac".
        String code = quickLogin().value.getAuthorizeCode();
        assertTrue(code.startsWith("ac"));

        LoginBean back = new LoginBean();
        back.setAccessToken(code);
        back.setUserId("10001");
        back.setExtraData("0");
        api.loginBack(host, back);
        // loginBack hands the plugins a map holding the access token it was given.
        assertEquals(code, ((Map<?, ?>) last()).get("accessToken"));
        assertEquals("register method=UNKNOWN, isSuccess=true", lastLog("EventUtils"));
        await(() -> server.lastRequest("getUserInfo") != null);
        assertEquals(code, server.lastRequest("getUserInfo").getJSONObject("velvonex_token").getString("access_token"));

        LoginInfoBean switchAccount = new LoginInfoBean();
        switchAccount.setSwitchaccount(true);
        // A success with switchaccount set reaches the game through the callback set by
        // setLogoutCallback.
        Delegate.loginlistener.onSuccess(switchAccount);
        assertEquals("切换账号成功", switched.value);
        Result<Object> logout = new Result<>();
        api.logout(host, logout);
        assertEquals("注销账号", logout.value);
        // Logout is forwarded to the plugins, so the recorder's last entry is "logout".
        assertEquals("logout", last());
    }

    @Test
    public void payAnswersGameThenPluginsGetOrderWithFlagAndTouTiaoMoneyInYuan() throws Exception {
        initSdk();
        Result<Object> paid = new Result<>();
        OrdersBean order = order();
        api.pay(host, order, paid);
        // pay opens PayActivity first; the plugin's pay listener then gets the type and URL the
        // player picked.
        assertEquals(PayActivity.class.getName(), screenOf(awaitStarted()));
        OrderBean chosen = new OrderBean();
        chosen.setPayType("alipay");
        chosen.setPayurl(server.baseUrl() + "h5/cashier.html");
        Delegate.paylistener.onSuccess(chosen);
        await(() -> paid.code != null);
        // The game's listener ends in onFailure with 1001, while the plugins still get the same
        // order object with paySuccess false.
        assertEquals(Integer.valueOf(1001), paid.code);
        assertSame(order, last());
        assertEquals(false, StrUtil.objToHash(order).get("paySuccess"));
        // cpMoney "650" is logged as currencyAmount=6, which fits 650 divided by 100 with the
        // fraction dropped.
        assertEquals("purchase contentType=60 gems, contentName=gems, contentId=p60, contentNumber=1, paymentChannel=aliplay, "
                + "currency=CNY, isSuccess=false, currencyAmount=6", lastLog("EventUtils"));
    }

    @Test
    public void exitPlayInfoScreenCapturerAndUploadReachChannel() throws Exception {
        initSdk();
        String[] exit = new String[1];
        api.exit(host, new ExitCallBackLister() {
            public void onExitDialogSuccess() { exit[0] = "success"; }
            public void onExitDialogCancel() { exit[0] = "cancel"; }
            public void onNotExitDialog() { exit[0] = "none"; }
        });
        // This channel has no exit dialog, so exit answers onNotExitDialog and still tells the
        // plugins.
        assertEquals("none", exit[0]);
        assertEquals("exit", last());
        Result<PlayerBean> player = new Result<>();
        api.getPlayInfo(host, player);
        // getPlayInfo fails with 105 on this channel.
        assertEquals(Integer.valueOf(105), player.code);
        Result<Object> capturer = new Result<>();
        api.setScreenCapturer(capturer);
        assertEquals("设置成功", capturer.value);

        UserUploadBean upload = new UserUploadBean();
        upload.setRoleId("r1");
        upload.setServerName("s1");
        // uploadUserData turns the bean into a map; RecordingChannel records that map, so its
        // roleId and serverName are checked by key.
        api.uploadUserData(host, upload);
        assertEquals("r1", ((Map<?, ?>) last()).get("roleId"));
        assertEquals("s1", ((Map<?, ?>) last()).get("serverName"));
    }
}
