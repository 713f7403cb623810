/*
 * Gives each channel test a fresh stub server and a framework with no leftover state, and keeps
 * the last answer the framework gave. Before a test, it records every public static URL field of
 * three config classes, grants READ_PHONE_STATE, and nulls the static singletons and flags an
 * earlier test may have set. After the test, it stops the server and writes each URL back with the
 * server's base URL swapped for StubServer.SDK_BASE. This undoes any endpoint a test redirected.
 * Helpers fetch the loaded channel, tell whether a lifecycle call reached the project, and open
 * the next started screen.
 */
package prj.chameleon.velvonex_sdk;

import static com.velvonex.plugin.jhlogin.LoginTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.velvonex.common.config.AppConfig;
import com.velvonex.h5shellsdk.H5GameActivity;
import com.velvonex.h5shellsdk.utils.UrlInfo;
import com.velvonex.manage.init.InitManage;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;

/** A fresh stand-in server and framework for each test; the framework's last answer is kept. */
public abstract class ChannelTestSupport {
    protected StubServer server;
    /**
     * Tests set this to -1 before a call and then wait until it changes, so an older answer is not
     * mistaken for the new one.
     */
    protected int code = -1;
    protected JSONObject data;
    protected final IDispatcherCb cb = (c, d) -> {
        code = c;
        data = d;
    };

    /**
     * Maps each URL field to its value right after the server started. It is an instance field, so
     * each test records its own values.
     */
    private final Map<Field, String> endpoints = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        for (Class<?> c : new Class<?>[]{AppConfig.URL.class, AppUrl.class, UrlInfo.class}) {
            for (Field f : c.getFields()) {
                endpoints.put(f, (String) f.get(null));
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        for (Class<?> c : new Class<?>[]{ChannelInterface.class, InitManage.class, JHLoginPlugin.class}) {
            // ChannelInterface holds its channel in sChannel, the other two classes in INSTANCE.
            // Clearing them makes ChannelInterface load a new channel on its next call, rather
            // than reuse one from an earlier test.
            Field f = c.getDeclaredField(c == ChannelInterface.class ? "sChannel" : "INSTANCE");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The preferences handle and H5GameActivity's init flag are reset for the same reason.
        SharedPreferencesHelper.sharedPreferences = null;
        H5GameActivity.isInit = H5GameActivity.IS_NOT_INIT;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        for (Map.Entry<Field, String> e : endpoints.entrySet()) {
            // Restores every recorded field, including one a test pointed at a "missing" path.
            e.getKey().set(null, e.getValue().replace(server.baseUrl(), StubServer.SDK_BASE));
        }
    }

    /** The channel that ChannelInterface loaded. */
    protected static SingleSDK channel() throws Exception {
        Field f = ChannelInterface.class.getDeclaredField("sChannel");
        f.setAccessible(true);
        return (SingleSDK) f.get(null);
    }

    /** Whether a lifecycle call went through ChannelApi to the project. */
    protected static boolean reached(String call) {
        // True only if some log line under the tag "CustomProject" equals the call name exactly,
        // so a project that logs nothing for a call reads as not reached.
        return ShadowLog.getLogsForTag("CustomProject").stream().anyMatch(l -> l.msg.equals(call));
    }

    /** Waits for the next screen, which must be of the given class, and opens it. */
    protected static <A extends Activity> A awaitScreen(Class<A> screen) throws InterruptedException {
        Intent intent = awaitStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through creation and resume, so its views exist and can be
        // clicked.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
