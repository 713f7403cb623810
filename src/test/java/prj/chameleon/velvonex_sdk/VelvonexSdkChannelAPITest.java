/*
 * Drives VelvonexSdkChannelAPI as the channel framework would: through ChannelInterface's static
 * calls and the loaded SingleSDK, from a plain Activity standing in for the game. init() runs
 * ChannelInterface.init and waits on the shared callback. It returns the channel instance, which
 * every later call in a test goes through. The tests cover the init result codes and how lifecycle
 * calls depend on init success. They also cover login through the register and welcome screens and
 * onLoginRsp, the codes for logout, exit and player info, and a purchase that ends unpaid. The
 * server request records and the callback's code and data are what the assertions read.
 */
package prj.chameleon.velvonex_sdk;

import static com.velvonex.plugin.jhlogin.config.AppConfig.ISFIRST_LOGIN;
import static com.velvonex.plugin.jhlogin.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.velvonex.common.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.home.SelelctLoginActiviy;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.sdk.mkt.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

/** The adapter as the channel framework calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VelvonexSdkChannelAPITest extends ChannelTestSupport {
    private Activity game;
    private int logouts;
    /**
     * Counts each onAccountLogout the channel sends the game.
     */
    private final IAccountActionListener account = () -> logouts++;

    @Before
    public void openGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private SingleSDK init() throws Exception {
        // Reset so the await below waits for this init's answer, not an earlier one.
        code = -1;
        ChannelInterface.init(game, true, cb);
        await(() -> code != -1);
        // The channel ChannelInterface loaded, with mChannelId already set from the meta-data.
        return channel();
    }

    @Test
    public void initAnswers4OnFailureAndLifecycleWaitsForSuccess() throws Exception {
        // Device activation goes to a path the server lacks, so init fails and answers 4.
        AppConfig.URL.DEVICEACTIVIE = server.baseUrl() + "missing";
        init();
        assertEquals(4, code);
        ChannelInterface.onResume(game);
        // After a failed init, onResume reaches the channel but is never logged under
        // "CustomProject".
        assertFalse(reached("onResume"));

        AppConfig.URL.DEVICEACTIVIE = server.baseUrl() + "deviceActive";
        // The second init reuses the channel loaded above; this time it answers 0, and the ids
        // read from the meta-data become available.
        init();
        assertEquals(0, code);
        assertEquals("10", ChannelInterface.getChannelID());
        assertEquals("10001", ChannelInterface.getGameChannelId());
        ChannelInterface.onResume(game);
        ChannelInterface.onPause(game);
        assertTrue(reached("onResume") && reached("onPause"));
    }

    @Test
    public void loginRspDecidesLoginBackAndSwitchAccountReachesOnAccountLogout() throws Exception {
        SingleSDK sdk = init();
        code = -1;
        sdk.login(game, cb, account);
        // Choosing the account option on the select screen leads to the register screen.
        assertTrue(awaitScreen(SelelctLoginActiviy.class).findViewById(R.id.lin_account).performClick());
        RegisterActivity register = awaitScreen(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_account)).setText("switcher1");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        register.findViewById(R.id.checkbox).performClick();
        assertTrue(register.findViewById(R.id.bt_entergame).performClick());
        await(() -> code != -1);
        // Registering answers 0, with data carrying the uid and the same channel id "10" that
        // ChannelInterface read.
        assertEquals(0, code);
        assertEquals("uid", data.getString("uid"));
        assertEquals("10", data.getString("channel"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;

        // Only a reply with code 0 leads to loginBack, which marks the first login done.
        assertFalse(sdk.onLoginRsp("{\"code\":1}"));
        // Neither a non-zero code nor text that is not JSON counts as accepted, and ISFIRST_LOGIN
        // stays empty.
        assertFalse(sdk.onLoginRsp("refused"));
        assertEquals("", SharedPreferencesHelper.getSharedPreference(ISFIRST_LOGIN, ""));
        // Only code 0 is accepted, and then "first_login" is stored.
        assertTrue(sdk.onLoginRsp("{\"code\":0}"));
        assertEquals("first_login", SharedPreferencesHelper.getSharedPreference(ISFIRST_LOGIN, ""));
        // Screens started earlier were drained above, so the next started screen is this welcome.
        // On the first login it hides the change-account option.
        assertEquals(View.GONE, awaitScreen(LogActivity.class).findViewById(R.id.tv_chance).getVisibility());

        // The next login is automatic, and its welcome offers to change the account.
        code = -1;
        sdk.login(game, cb, account);
        // This login answers without any screen being filled in.
        await(() -> code != -1);
        assertTrue(sdk.onLoginRsp("{\"code\":0}"));
        View change = awaitScreen(LogActivity.class).findViewById(R.id.tv_chance);
        assertEquals(View.VISIBLE, change.getVisibility());
        assertTrue(change.performClick());
        // Clicking the change-account option on the second welcome calls the game's listener
        // exactly once.
        assertEquals(1, logouts);
    }

    @Test
    public void logoutExitAndPlayerInfoAnswerTheirCodes() throws Exception {
        SingleSDK sdk = init();
        sdk.login(game, cb, account);
        sdk.logout(game, cb);
        // A logout with a callback answers 22.
        assertEquals(22, code);
        sdk.logout(game, null);
        // After both logouts, the listener has fired once.
        assertEquals(1, logouts);

        sdk.exit(game, cb);
        // Exit answers 26 with no data.
        assertEquals(26, code);
        assertNull(data);
        sdk.getPlayerInfo(game, cb);
        assertEquals(40, code);
        // SingleSDK's default getPlayerInfo passes null data. The data here, with an empty
        // id_card, therefore comes from the channel's own method.
        assertEquals("", data.getString("id_card"));
    }

    @Test
    public void buyIsUnpaidAndOrdersWithTheLastUploadedServerName() throws Exception {
        SingleSDK sdk = init();
        UserUploadParam role = new UserUploadParam();
        role.setServerName("S1 风云");
        // The server name uploaded here must show up in the later order.
        sdk.uploadUserData(game, role);
        PayParam pay = new PayParam();
        pay.setRealPayMoney("600");
        pay.setOrderId("cp-9");
        pay.setServerId("s1");
        pay.setProductID("gem60");
        pay.setProductName("60 钻石");
        pay.setProductCount("1");
        pay.setPayInfo("60 钻石");
        code = -1;
        sdk.buy(game, pay, cb);
        WebView page = awaitScreen(PayActivity.class).findViewById(R.id.web_view);
        ((PayActivity.JSHook) shadowOf(page).getJavascriptInterface("android")).jhGetObject("{\"jhGet\":\"alipay\"}");
        await(() -> code != -1);
        assertEquals(4, code);
        JSONObject order = server.lastRequest("payOrder").getJSONObject("cp_order");
        assertEquals("S1 风云", order.getJSONObject("server").getString("server_name"));
        assertEquals("cp-9", order.getString("cp_order_no"));
        assertEquals("gem60", order.getJSONObject("product").getString("product_id"));
        // The money given as the string "600" is sent as the number 600, with currency "CNY".
        assertEquals(600, order.getInt("cp_money"));
        assertEquals("CNY", order.getString("cp_currency"));
    }
}
