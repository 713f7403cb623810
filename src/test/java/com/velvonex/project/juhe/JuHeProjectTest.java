/*
 * Runs the SDK's channel API with JuHeProject as the project and checks what it sends to and takes
 * from the stub server around login and pay. Before each test, the first project entry of the
 * parsed configuration is given JuHeProject's class name. The SDK is then initialised and driven
 * through the shared helpers. The tests check that the login code is swapped at "oauth" and that
 * the order request carries what loginBack kept. They also check that the channel pay screen opens
 * only when the order succeeds, and that exit and player info do nothing but toast before init.
 */
package com.velvonex.project.juhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velvonex.common.bean.LoginBean;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.config.AppConfig;
import com.velvonex.common.parse.project.ProjectManager;
import com.velvonex.junhaisdkapi.api.ChannelApi;
import com.velvonex.junhaisdkapi.api.CoreTestSupport;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shipped configuration with JuHeProject as "project": server calls around login and pay. */
@RunWith(RobolectricTestRunner.class)
public class JuHeProjectTest extends CoreTestSupport {

    /**
     * Runs before every test and rewrites the className in place, so the project the API builds
     * afterwards is JuHeProject.
     */
    @Before
    public void useJuHeProject() throws Exception {
        set(ProjectManager.getInstance().getProjectBeanList().getProject().get(0), "className", JuHeProject.class.getName());
    }

    @Test
    public void loginExchangesChannelCodeAtOauthForServerCode() throws Exception {
        initSdk();
        String code = quickLogin().value.getAuthorizeCode();
        // The channel's own code travels as login_params. Both codes start with "ac" but must
        // differ, which shows the game receives the server's code, not the channel's.
        String channelCode = server.lastRequest("oauth").getString("login_params");
        assertTrue(channelCode.startsWith("ac"));
        assertTrue(code.startsWith("ac"));
        assertNotEquals(channelCode, code);
    }

    @Test
    public void payPostsOrderWithKeptTokenAndHandsServerPaymentToChannel() throws Exception {
        initSdk();
        quickLogin();
        // The token "at-1" and user "42" given to loginBack are expected back in the order request
        // as "user" and "velvonex_token".
        LoginBean back = new LoginBean();
        back.setAccessToken("at-1");
        back.setUserId("42");
        api.loginBack(host, back);
        OrdersBean order = order();
        api.pay(host, order, new Result<>());
        assertEquals(PayActivity.class.getName(), screenOf(awaitStarted()));

        JSONObject sent = server.lastRequest("order");
        assertEquals("42", sent.getString("user"));
        assertEquals("at-1", sent.getString("velvonex_token"));
        assertEquals("650", sent.getJSONObject("cp_order").getString("cp_money"));
        assertEquals("p60", sent.getJSONObject("cp_order").getJSONObject("product").getString("product_id"));
        assertEquals("channel", sent.getJSONObject("payment").getString("pay_type"));
        // Once the server answers, the order number is replaced by one starting with "P", and the
        // pay URL is built from it. For example, P7 gives baseUrl +
        // "h5/cashier.html?payment_no=P7".
        assertTrue(order.getCpOrderNo().startsWith("P"));
        assertEquals(server.baseUrl() + "h5/cashier.html?payment_no=" + order.getCpOrderNo(), order.getPayurl());
        assertEquals("http://game.test/notify", order.getNotifyUrl());
    }

    @Test
    public void failedOrderAnswersGameAndPluginsWithoutChannelPay() throws Exception {
        initSdk();
        // The stub server has no "missing" path, so the order request fails and its HTTP status,
        // 404, reaches the game as the result code.
        AppConfig.URL.ORDER = server.baseUrl() + "missing";
        Result<Object> paid = new Result<>();
        OrdersBean order = order();
        api.pay(host, order, paid);
        assertEquals(Integer.valueOf(404), paid.code);
        // On failure the order keeps its number "cp-1", the same order object comes back from
        // last(), and no screen is started.
        assertEquals("cp-1", order.getCpOrderNo());
        assertSame(order, last());
        assertNull(nextStarted());
    }

    @Test
    public void exitAndPlayInfoWaitForInit() {
        // The API is taken without initSdk, so both calls below meet an uninitialised SDK.
        api = ChannelApi.getInstance();
        Result<PlayerBean> player = new Result<>();
        api.getPlayInfo(host, player);
        assertEquals("\u8bf7\u5148\u521d\u59cb\u5316", ShadowToast.getTextOfLatestToast());
        api.exit(host, null);
        // exit shows the same kind of toast, making two in all, and the player callback is never
        // answered.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(player.code);
    }
}
