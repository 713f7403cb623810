/*
 * Stand-in for the channel framework's ChannelInterface (prj.chameleon.channelapi), which cannot be
 * had: the game's static entry. It loads the one channel (a SingleSDK named by class), reads the
 * channel ids from the meta-data at init, and forwards init, exit and the activity's lifecycle.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ijunhai.sdk.common.util.SdkInfo;
import com.velvonex.common.utils.ChannelConfigUtil;

public class ChannelInterface {
    private static final String CHANNEL_CLASS = "prj.chameleon.velvonex_sdk.VelvonexSdkChannelAPI";

    private static SingleSDK sChannel;
    private static String sChannelId;
    private static String sGameChannelId;

    private static synchronized SingleSDK getChannel() {
        if (sChannel == null) {
            try {
                sChannel = (SingleSDK) Class.forName(CHANNEL_CLASS).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("channel " + CHANNEL_CLASS + " can't be loaded", e);
            }
        }
        return sChannel;
    }

    public static void init(Activity activity, boolean debug, IDispatcherCb cb) {
        sChannelId = ChannelConfigUtil.readMeta(activity, "VELVONEX_CHANNEL_ID");
        sGameChannelId = ChannelConfigUtil.readMeta(activity, "VELVONEX_PACKAGE_ID");
        SdkInfo.getInstance().init(activity);
        SingleSDK channel = getChannel();
        channel.mChannelId = sChannelId;
        channel.init(activity, debug, cb);
    }

    public static String getChannelID() {
        return sChannelId;
    }

    public static String getGameChannelId() {
        return sGameChannelId;
    }

    public static void exit(Activity activity, IDispatcherCb cb) {
        getChannel().exit(activity, cb);
    }

    public static void onCreate(Activity activity) {
        getChannel().onCreate(activity);
    }

    public static void onRestart(Activity activity) {
        getChannel().onRestart(activity);
    }

    public static void onStart(Activity activity) {
        getChannel().onStart(activity);
    }

    public static void onResume(Activity activity) {
        getChannel().onResume(activity);
    }

    public static void onPause(Activity activity) {
        getChannel().onPause(activity);
    }

    public static void onStop(Activity activity) {
        getChannel().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        getChannel().onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        getChannel().onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        getChannel().onWindowFocusChanged(activity, hasFocus);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        getChannel().onConfigurationChanged(activity, newConfig);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        getChannel().onSaveInstanceState(activity, outState);
    }
}
