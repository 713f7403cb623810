/*
 * Covers paying. JHLoginPlugin.pay opens the pay page, or the real-name screen when the server's
 * certificationSwitch is 1 and certification has not yet been done. The pay page's script bridge,
 * JSHook.jhGetObject, returns the order, places alipay and wechat orders, and reacts to result
 * codes and exit intents. One test routes a game order through ChannelApi instead. signIn
 * registers a user and saves its id and token before each test. page builds PayActivity and
 * fetches the bridge that its WebView registered as "android".
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.junhaisdkapi.api.ChannelApi;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.LoginTestSupport;
import com.velvonex.plugin.jhlogin.commonbean.OrdersBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.sdk.mkt.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/** Paying: the certification switch, the real-name screen, the pay page and the pay plugin. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends LoginTestSupport {
    /**
     * paid receives the OrderBean that the plugin's pay callback delivers.
     */
    private final Listener<OrderBean> paid = new Listener<>();
    private String code;

    @Before
    public void signIn() throws Exception {
        // The authorize code from registration becomes the saved access token. The empty loop
        // drains the intents that registration started, so awaitStarted later sees only the ones
        // started by pay.
        code = register("payer01", "abc123");
        while (nextStarted() != null) ;
        SharedPreferencesHelper.put(AppConfig.USER_ID, "10001");
        SharedPreferencesHelper.put(AppConfig.ACCESS_TOKEN, code);
    }

    private static OrdersBean order() {
        OrdersBean order = new OrdersBean();
        // The amount "600" is later checked as the integer 600 in the cp_order object.
        order.setCpMoney("600");
        order.setCpCurrency("CNY");
        order.setCpOrderNo("cp-1");
        order.setProductName("60 钻石");
        return order;
    }

    private Intent pay() throws Exception {
        JHLoginPlugin.getInstance().pay(host, order(), paid);
        return awaitStarted();
    }

    /** Creates the pay page as the plugin opens it and returns the object its script calls. */
    private static PayActivity.JSHook page(Intent intent, PayActivity[] screen) {
        // create alone is enough for the WebView to load its URL and register the bridge; the
        // loaded URL must be BASE_H5.
        screen[0] = Robolectric.buildActivity(PayActivity.class, intent).create().get();
        WebView web = screen[0].findViewById(R.id.web_view);
        assertEquals(AppUrl.BASE_H5, shadowOf(web).getLastLoadedUrl());
        return (PayActivity.JSHook) shadowOf(web).getJavascriptInterface("android");
    }

    private static String ask(PayActivity.JSHook hook, String jhGet, String transStatus) {
        // This builds the bridge's JSON argument; for example, ask(hook, "result", "A001") sends
        // {"jhGet":"result","transStatus":"A001"}.
        return hook.jhGetObject("{\"jhGet\":\"" + jhGet + "\",\"transStatus\":\"" + transStatus + "\"}");
    }

    @Test
    public void gameOrderThroughChannelApiReachesAlipayUnpaidAndWechatOpensPayUrl() throws Exception {
        String[] result = new String[1];
        CallBackListener<String> inited = new CallBackListener<String>() {
            public void onSuccess(String s) {
                result[0] = s;
            }

            public void onFailure(int code, String msg) {
                result[0] = code + " " + msg;
            }
        };
        // ChannelApi init must report its success string before pay is called.
        ChannelApi.getInstance().init(host, inited);
        await(() -> result[0] != null);
        assertEquals("初始化成功", result[0]);
        result[0] = null;
        CallBackListener<Object> game = new CallBackListener<Object>() {
            public void onSuccess(Object o) {
                result[0] = "paid " + o;
            }

            public void onFailure(int code, String msg) {
                result[0] = code + " " + msg;
            }
        };
        com.velvonex.common.bean.OrdersBean order = new com.velvonex.common.bean.OrdersBean();
        order.setCpMoney("600");
        order.setCpOrderNo("cp-2");
        order.setCpCurrency("CNY");
        order.setPayInfo("60 钻石");
        order.setProductName("钻石");
        order.setProductId("p60");
        order.setProductCount("60");
        ChannelApi.getInstance().pay(host, order, game);
        Intent payScreen = awaitStarted();
        assertEquals(PayActivity.class.getName(), screenOf(payScreen));
        PayActivity.JSHook hook = page(payScreen, new PayActivity[1]);

        // An alipay choice made through ChannelApi reaches the game callback as failure 1001. The
        // order was still sent with the game's cp order number.
        ask(hook, "alipay", "");
        await(() -> result[0] != null);
        assertEquals("1001 支付失败", result[0]);
        assertEquals("cp-2", server.lastRequest("payOrder").getJSONObject("cp_order").getString("cp_order_no"));

        // Once a package named com.tencent.mm is installed, the wechat choice opens an ACTION_VIEW
        // intent for the server's cashier page.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(host.getPackageManager()).installPackage(weixin);
        ask(hook, "wechat", "");
        Intent view = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith(server.baseUrl() + "h5/cashier.html?payment_no="));

        result[0] = null;
        String paramsUrl = AppUrl.GETJUNHAIPARAMS;
        // With GETJUNHAIPARAMS pointed at a missing path, pay fails with code 404 and the matching
        // message. It also shows a toast and starts no screen.
        AppUrl.GETJUNHAIPARAMS = server.baseUrl() + "noSuchParams";
        ChannelApi.getInstance().pay(host, order, game);
        await(() -> result[0] != null);
        AppUrl.GETJUNHAIPARAMS = paramsUrl;
        assertEquals("404 网络请求失败(404)", result[0]);
        assertEquals("网络请求失败(404)", awaitToast());
        assertNull(nextStarted());
    }

    @Test
    public void certificationSwitchOpensPayOrRealNameScreenOnce() throws Exception {
        Intent intent = pay();
        assertEquals(PayActivity.class.getName(), screenOf(intent));
        // Writing the order extra with ObjectOutputStream proves that it is serializable. With the
        // switch unset, no getUserInfo request is made.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(intent.getSerializableExtra("order"));
        assertNull(server.lastRequest("getUserInfo"));

        server.certificationSwitch = 1;
        // With the switch at 1, the first pay looks up the user and opens the real-name screen.
        // The next pay goes straight to the pay page.
        assertEquals(AuthenticationActivity.class.getName(), screenOf(pay()));
        assertEquals("10001", server.lastRequest("getUserInfo").getJSONObject("user").getString("user_id"));
        assertEquals(PayActivity.class.getName(), screenOf(pay()));

        // A switch value of 2 produces the unknown-status toast. An expired token produces the
        // expired-login toast, and neither case starts a screen.
        server.certificationSwitch = 2;
        JHLoginPlugin.getInstance().pay(host, order(), paid);
        assertEquals("实名制状态码不存在", awaitToast());
        server.certificationSwitch = 1;
        SharedPreferencesHelper.put(AppConfig.ACCESS_TOKEN, "expired");
        JHLoginPlugin.getInstance().pay(host, order(), paid);
        assertEquals("登录已失效，请重新登录", awaitToast());
        assertNull(nextStarted());
    }

    @Test
    public void realNameScreenNeedsBothFieldsThenCertifiesAndOpensPay() throws Exception {
        server.certificationSwitch = 1;
        Intent intent = pay();
        AuthenticationActivity screen = open(AuthenticationActivity.class, intent);
        click(screen, R.id.bt_enter);
        assertEquals("请输入真实姓名", awaitToast());
        type(screen, R.id.et_name, "张三");
        click(screen, R.id.bt_enter);
        assertEquals("请输入身份证号", awaitToast());
        // With either field empty, certification is never requested.
        assertNull(server.lastRequest("certification"));

        OrderBean order = (OrderBean) intent.getSerializableExtra("order");
        // The screen uses the same order object that this intent carries, so changing its token
        // here changes what certification sends.
        order.getVelvonexTokenBean().setAccess_token("expired");
        type(screen, R.id.et_idcard, "110101199003070011");
        click(screen, R.id.bt_enter);
        assertEquals("登录已失效，请重新登录", awaitToast());
        assertFalse(screen.isFinishing());

        order.getVelvonexTokenBean().setAccess_token(code);
        click(screen, R.id.bt_enter);
        // Successful certification opens the pay page with an equal order and finishes the screen.
        // The request carries the name, the id number and the user id.
        Intent next = awaitStarted();
        assertEquals(PayActivity.class.getName(), screenOf(next));
        assertEquals(order, next.getSerializableExtra("order"));
        assertTrue(screen.isFinishing());
        JSONObject sent = server.lastRequest("certification");
        assertEquals("张三", sent.getString("real_name"));
        assertEquals("110101199003070011", sent.getString("id_card"));
        assertEquals("10001", sent.getJSONObject("user").getString("user_id"));
    }

    @Test
    public void payPageGivesOrderPlacesOrdersAndAnswersIntents() throws Exception {
        Intent intent = pay();
        PayActivity[] screen = new PayActivity[1];
        PayActivity.JSHook hook = page(intent, screen);
        // The loop polls until the bridge's answer contains the WeChat pay label, which shows that
        // the pay type list has arrived.
        await(() -> ask(hook, "", "").contains("微信支付"));
        JSONObject order = new JSONObject(ask(hook, "", ""));
        assertEquals("cp-1", order.getJSONObject("cpOrderBean").getString("cp_order_no"));
        assertEquals("1", server.lastRequest("payTypeList").getJSONObject("ad").getString("ad_id"));

        // The alipay choice returns a confirmation string, and the callback gets an order whose
        // pay URL is on the server's cashier page.
        assertEquals("客户端获取支付类型：支付宝支付", ask(hook, "alipay", ""));
        await(() -> paid.value != null);
        assertEquals("alipay", paid.value.getPayType());
        assertTrue(paid.value.getPayurl().startsWith(server.baseUrl() + "h5/cashier.html"));
        JSONObject sent = server.lastRequest("payOrder");
        assertEquals("alipay", sent.getJSONObject("payment").getString("pay_type"));
        assertEquals(600, sent.getJSONObject("cp_order").getInt("cp_money"));
        assertEquals("10001", sent.getJSONObject("user").getString("user_id"));

        paid.value = null;
        assertEquals("客户端获取支付类型：微信支付", ask(hook, "wechat", ""));
        // WeChat is not installed in this test, so the choice only shows a toast and the callback
        // stays empty.
        assertEquals("请先安装微信客户端", awaitToast());
        assertNull(paid.value);
        String orderUrl = AppUrl.ORDER;
        // A 404 from the order URL is shown in a toast and leaves the callback empty.
        AppUrl.ORDER = server.baseUrl() + "noSuchOrder";
        ask(hook, "alipay", "");
        assertTrue(awaitToast().contains("404"));
        AppUrl.ORDER = orderUrl;
        assertNull(paid.value);

        // A001 and A005 get their own messages, while an unknown code or a missing transStatus
        // just echoes "result". None of these close the page.
        assertEquals("客户端微信支付结果：支付成功", ask(hook, "result", "A001"));
        assertEquals("客户端微信支付结果：订单受理失败", ask(hook, "result", "A005"));
        assertEquals("result", ask(hook, "result", "B001"));
        assertEquals("result", hook.jhGetObject("{\"jhGet\":\"result\"}"));
        assertFalse(screen[0].isFinishing());
        // An exit intent finishes the page. page rebuilds it for each remaining exit label, and
        // each of those closes it too.
        assertEquals("客户端获取h5意图：无情离开", ask(hook, "无情离开", ""));
        assertTrue(screen[0].isFinishing());
        for (String leave : new String[]{"返回游戏重新下单", "支付完成"}) {
            ask(page(intent, screen), leave, "");
            assertTrue(screen[0].isFinishing());
        }
    }
}
