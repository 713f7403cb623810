/*
 * Gives each test a fresh StubServer, resets the plugin's static state by reflection, sets the
 * config ids and builds a host activity. It also offers helpers that type, click, wait on the main
 * looper and read the recorded toasts, intents and preferences. Network calls finish on other
 * threads, so await polls its condition while idling the main looper, which lets the posted
 * callbacks run. Results come through Listener, whose onFailure throws, so a delivered failure
 * becomes a test failure.
 */
package com.velvonex.plugin.jhlogin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.commonbean.JhConfigBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBackBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.sdk.mkt.R;
import com.velvonex.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared set-up of the login tests: a fresh stand-in server, plugin state and host activity. */
public abstract class LoginTestSupport {
    /**
     * A new server is started in setUpPlugin and stopped in stopServer for every test.
     */
    protected StubServer server;
    protected Activity host;
    /**
     * This listener is installed as Delegate.loginlistener. Tests set value to null before
     * waiting, so that they wait for a new login.
     */
    protected Listener<LoginInfoBean> login = new Listener<>();

    /**
     * Listener keeps the last success value and turns any failure callback into an AssertionError.
     */
    public static class Listener<T> implements JHCallBackListener<T> {
        public T value;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onFailure(int code, String msg) {
            throw new AssertionError("onFailure " + code + " " + msg);
        }
    }

    @Before
    public void setUpPlugin() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state and storage permissions are granted up front, so that the screens never
        // wait on a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This resets the JHLoginPlugin INSTANCE field and sets the issuccess flag of three
        // screens to false, so static state left by an earlier test does not carry over.
        setStatic(JHLoginPlugin.class, "INSTANCE", null);
        for (String screen : new String[]{"ui.login.LoginActivity", "ui.bind.BindActivity", "ui.forget.Forget_FirstActivity"}) {
            setStatic(Class.forName("com.velvonex.plugin.jhlogin." + screen), "issuccess", false);
        }
        // SharedPreferencesHelper's cached sharedPreferences field is cleared.
        SharedPreferencesHelper.sharedPreferences = null;
        // Game id 1001 is the value that later tests expect in the request's game object.
        JhConfigBean.getInstance().setGameId("1001");
        JhConfigBean.getInstance().setChannelId("2001");
        JhConfigBean.getInstance().setPackageId("3001");
        JhConfigBean.getInstance().setClientKey("client-key");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // init receives the freshly built host after the config ids are set.
        JHLoginPlugin.getInstance().init(host);
        Delegate.loginlistener = login;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 5000 ms of wall-clock time. Each pass sleeps 10 ms so the background
        // threads can progress, then runs whatever they posted to the main looper. For example, a
        // reply arriving after 300 ms is seen in about 30 passes.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next toast and returns its text. */
    protected static String awaitToast() throws InterruptedException {
        await(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // The reset stops the next awaitToast from returning this same toast, and it lets
        // assertNoToast see null.
        ShadowToast.reset();
        return text;
    }

    protected static <A extends Activity> A open(Class<A> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so its views and click
        // listeners are ready.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <A extends Activity> A open(Class<A> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static Intent nextStarted() {
        // This takes the next recorded started intent off the queue, or null when there is none.
        // Each intent can be read once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until a screen is started and returns its intent. */
    public static Intent awaitStarted() throws InterruptedException {
        // The one-element array lets the lambda keep the intent it has already taken off the
        // queue.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static Object pref(String key) {
        // The default "" means that a missing key reads as an empty string.
        return SharedPreferencesHelper.getSharedPreference(key, "");
    }

    /** Registers an account on the register screen and returns the authorize code it got. */
    protected String register(String name, String password) throws InterruptedException {
        RegisterActivity screen = open(RegisterActivity.class);
        type(screen, R.id.et_account, name);
        type(screen, R.id.et_password, password);
        click(screen, R.id.checkbox);
        // Clearing the value makes await wait for this registration's callback and not an earlier
        // one.
        login.value = null;
        click(screen, R.id.bt_entergame);
        await(() -> login.value != null);
        return login.value.getAuthorizeCode();
    }

    protected static LoginBackBean loginBackBean(String userId, String accessToken) {
        LoginBackBean back = new LoginBackBean();
        // Only the nested parts that loginBack needs are filled: the user id and the access token.
        back.setContent(new LoginBackBean.ContentEntity());
        back.getContent().setUser(new LoginBackBean.ContentEntity.UserEntity());
        back.getContent().getUser().setUser_id(userId);
        back.getContent().setVelvonex_token(new LoginBackBean.ContentEntity.Velvonex_tokenEntity());
        back.getContent().getVelvonex_token().setAccess_token(accessToken);
        return back;
    }

    protected static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static String loginType(Intent intent) {
        return intent.getStringExtra(AppConfig.LOGINTYPE);
    }
}
