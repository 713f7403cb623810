/*
 * Resets the SDK's singletons before each test so they reread the shipped configuration. It then
 * registers Recorder as an extra plugin and RecordingChannel as the channel, both by class name.
 * Both append to the static events list, which tests read in order through last(). URLs in
 * AppConfig.URL are snapshotted once and put back after each test, since tests point them at
 * failing paths.
 */
package com.velvonex.junhaisdkapi.api;

import android.content.Context;

import com.velvonex.base.plugin.Plugin;
import com.velvonex.base.plugin.PluginManager;
import com.velvonex.channel.VelvoNexSDK;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.config.AppConfig;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.channel.ChannelManager;
import com.velvonex.common.parse.project.ProjectBeanList;
import com.velvonex.common.parse.project.ProjectManager;
import com.velvonex.manage.init.InitManage;
import com.velvonex.plugin.jhlogin.LoginTestSupport;
import com.velvonex.plugin.jhlogin.ui.home.SelelctLoginActiviy;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.sdk.mkt.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Set-up of the core tests: fresh SDK singletons that read the shipped configuration, with a
 * recording plugin added to its plugins and VelvoNexSDK recording what reaches it.
 */
public abstract class CoreTestSupport extends LoginTestSupport {
    /**
     * Filled once in the static block from every public field of AppConfig.URL; f.get(null) reads
     * them as static values.
     */
    private static final Map<Field, Object> URLS = new HashMap<>();
    /** What reached the recording plugin and channel, in order. */
    protected static final List<Object> events = new ArrayList<>();
    protected ChannelApi api;
    /**
     * Init result shared by initSdk(); tests read its value or code after the wait.
     */
    protected final Result<String> init = new Result<>();

    static {
        for (Field f : AppConfig.URL.class.getFields()) {
            try {
                URLS.put(f, f.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Records the last success value with the thread that delivered it; onFailure keeps only the
     * code and drops the message. Both stay null until a callback arrives, which is what the
     * awaits poll.
     */
    public static class Result<T> implements CallBackListener<T> {
        public T value;
        public Integer code;
        public Thread thread;

        @Override
        public void onSuccess(T t) {
            value = t;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(int c, String msg) {
            code = c;
        }
    }

    /**
     * Built by the SDK from its class name, so it reports through the static events list:
     * lifecycle hooks add a marker string, while login and pay add the bean they receive.
     */
    public static class Recorder extends Plugin {
        @Override
        public void init(Context context) {
            events.add("init");
        }

        @Override
        public void onLogin(Context activity, Object playerBean) {
            events.add(playerBean);
        }

        @Override
        public void onPay(Context activity, Object orderBean) {
            events.add(orderBean);
        }

        @Override
        public void onExit(Context activity) {
            events.add("exit");
        }

        @Override
        public void onLogout(Context activity) {
            events.add("logout");
        }

        @Override
        public void onResume(Context context) {
            events.add("resume");
        }
    }

    /**
     * Records uploaded data instead of passing it on, and on resume calls the parent first, so
     * "channel resume" lands after anything the parent does.
     */
    public static class RecordingChannel extends VelvoNexSDK {
        @Override
        public void uploadUserData(Context context, HashMap<String, Object> dataMap) {
            events.add(dataMap);
        }

        @Override
        public void onResume(Context context) {
            super.onResume(context);
            events.add("channel resume");
        }
    }

    @Before
    public void resetCore() throws Exception {
        // Nulling each INSTANCE makes the next getInstance() build a fresh singleton;
        // ProjectManager is then rebuilt right away and reads the configuration this test edits.
        for (Class<?> c : new Class<?>[]{ChannelApi.class, ProjectManager.class, ChannelManager.class, PluginManager.class, InitManage.class}) {
            setStatic(c, "INSTANCE", null);
        }
        events.clear();
        ShadowLog.clear();
        ProjectBeanList config = ProjectManager.getInstance().getProjectBeanList();
        // The plugin list and channel name are changed on the loaded configuration before any
        // init, so initSdk() picks them up.
        config.getPlugin().add(Recorder.class.getName());
        set(config, "channel", RecordingChannel.class.getName());
    }

    @After
    public void restoreUrls() throws Exception {
        for (Map.Entry<Field, Object> url : URLS.entrySet()) {
            url.getKey().set(null, url.getValue());
        }
    }

    protected static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    protected void initSdk() throws InterruptedException {
        api = ChannelApi.getInstance();
        api.init(host, init);
        // Returns once either callback has fired, so callers must check which of value or code is
        // set.
        await(() -> init.value != null || init.code != null);
    }

    /** Logs in through the plugin's quick game screens. */
    protected Result<LoginInfo> quickLogin() throws InterruptedException {
        Result<LoginInfo> login = new Result<>();
        api.login(host, login);
        click(open(SelelctLoginActiviy.class, awaitStarted()), R.id.lin_fastgame);
        open(LogActivity.class, awaitStarted());
        await(() -> login.value != null);
        return login;
    }

    protected static OrdersBean order() {
        OrdersBean order = new OrdersBean();
        order.setCpOrderNo("cp-1");
        order.setCpMoney("650");
        order.setCpCurrency("CNY");
        order.setNotifyUrl("http://game.test/notify");
        order.setPayInfo("60 gems");
        order.setProductId("p60");
        order.setProductName("gems");
        order.setProductCount("1");
        return order;
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been recorded.
     */
    protected static Object last() {
        return events.get(events.size() - 1);
    }

    protected static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
