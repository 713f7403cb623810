/*
 * Drives H5GameActivity under Robolectric against a running StubServer through init, a login
 * through the channel adapter and the quick-game screens, printing each step with an "[example]"
 * prefix. start() owns the flow. next() takes the activity the app started most recently, builds
 * it and captures it. shot() draws a window into a PNG numbered by the shared shots counter.
 * await() pumps the main looper until a condition holds or time runs out. The steps must run in
 * this order, because each screen is started only by the action before it.
 */
package com.velvonex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velvonex.h5shellsdk.H5GameActivity;
import com.velvonex.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;

/**
 * The start command (mvn -Pstart test): the H5 shell against the stand-in server, up to the login
 * screens. It prints each callback and writes a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /**
     * Count of pictures written so far; shot() pre-increments it, so files are numbered 01, 02 and
     * so on in the order taken.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Started first; the finally block stops it on every exit, including the early returns
        // below.
        StubServer server = StubServer.start();
        try {
            say("stand-in server at " + server.baseUrl());
            // setup() runs create, start and resume, so the shell starts its init here.
            H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class).setup().get();
            // Polls for up to 15 seconds until the static isInit leaves IS_NOT_INIT; any other
            // value ends the wait, whether init succeeded or not.
            if (!await(() -> H5GameActivity.isInit != H5GameActivity.IS_NOT_INIT, 15000)) {
                say("init or the game address did not finish");
                return;
            }
            say("init callback done, isInit = " + H5GameActivity.isInit);
            shot(game);

            // The framework's part: log in through the adapter that ChannelInterface loaded.
            Field field = ChannelInterface.class.getDeclaredField("sChannel");
            // The field is private static, so access must be opened and get(null) reads it without
            // an instance; the cast throws ClassCastException if the loaded adapter is not a
            // SingleSDK.
            field.setAccessible(true);
            final SingleSDK adapter = (SingleSDK) field.get(null);
            say("adapter " + adapter.getClass().getName() + ": login");
            adapter.login(game, new IDispatcherCb() {
                @Override
                public void onFinished(int retCode, org.json.JSONObject data) {
                    say("login callback: code " + retCode + " " + data);
                    // Only code 0 gets an answer: onLoginRsp receives a fixed success body and its
                    // return is printed.
                    if (retCode == 0) {
                        // The game's server accepts the login, as the framework would report.
                        say("onLoginRsp -> " + adapter.onLoginRsp("{\"code\":0}"));
                    }
                }
            }, new IAccountActionListener() {
                @Override
                public void onAccountLogout() {
                    say("account action callback: logout");
                }
            });
            // next() gives null when the login call started no activity.
            Activity screen = next();
            if (screen == null) {
                say("no login screen opened");
                return;
            }
            // On the login-type screen, take the quick game: quick registration, then login.
            View quick = screen.findViewById(com.velvonex.sdk.mkt.R.id.lin_fastgame);
            // When the quick-game view is absent, the run ends after the picture of the login
            // screen.
            if (quick != null) {
                say("tap quick game");
                quick.performClick();
                next();
                // The login callback above hands the login back, which asks for the user's info.
                await(() -> server.lastRequest("getUserInfo") != null, 10000);
                // A condition that is never true turns await into a fixed pause of about 500 ms,
                // so pending work can finish before the server stops.
                await(() -> false, 500);
            }
        } finally {
            server.stop();
        }
    }

    /** Opens the activity last started, if any, and writes its picture. */
    private Activity next() throws Exception {
        await(() -> false, 500);
        // Robolectric records started intents instead of launching them; this removes the most
        // recent one, so each started activity is returned once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        say("screen opened: " + type.getSimpleName());
        // Building with the original intent keeps its extras visible to the new activity.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        await(() -> false, 500);
        shot(activity);
        return activity;
    }

    private void shot(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        // A decor view that was never laid out has width 0, and createBitmap rejects a zero size,
        // so the view is first laid out at a fixed 1080 by 1920.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // A third picture of H5GameActivity, for example, becomes
        // target/screens/03-H5GameActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screen written: " + file.getPath());
    }

    /** Runs the main looper (and its clock) until done or the time is up. */
    private static boolean await(BooleanSupplier done, long millis) {
        // With millis 500 this allows about 25 rounds, each sleeping 20 ms and advancing the
        // looper clock by 20 ms.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the main looper's clock and runs the tasks that fall due; without it,
            // posted and delayed main-thread work would not run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep lets other threads, such as the server's, make progress between
                // rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting early.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Checked once more, so a condition that becomes true on the last round still counts; a
        // condition that is never true always gives false.
        return done.getAsBoolean();
    }

    private static void say(String s) {
        System.out.println("[example] " + s);
    }
}
