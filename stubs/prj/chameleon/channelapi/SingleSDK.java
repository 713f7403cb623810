/*
 * Stand-in for the channel framework's SingleSDK (prj.chameleon.channelapi), which cannot be had:
 * the base class of a channel that the framework loads and calls. It keeps the logged-in user, the
 * game's account listener and the channel id; ChannelInterface forwards the game's calls to it.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;

public abstract class SingleSDK {
    protected UserInfo userInfo;
    protected IAccountActionListener accountActionListener;
    /** 渠道号, set by ChannelInterface at init from the meta-data */
    protected String mChannelId;

    public abstract void init(Activity activity, boolean debug, IDispatcherCb cb);

    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        this.accountActionListener = accountActionListener;
    }

    /**
     * The game's server answers the login JSON; code 0 means it accepted the login.
     */
    public boolean onLoginRsp(String loginRsp) {
        try {
            return new JSONObject(loginRsp).optInt("code", -1) == 0;
        } catch (JSONException e) {
            return false;
        }
    }

    public abstract void logout(Activity activity, IDispatcherCb cb);

    public abstract void buy(Activity activity, PayParam pInfo, IDispatcherCb cb);

    /**
     * 40: the player's real-name state is unknown.
     */
    public void getPlayerInfo(Activity activity, IDispatcherCb cb) {
        cb.onFinished(40, null);
    }

    public void uploadUserData(Activity activity, UserUploadParam param) {
    }

    public abstract void exit(Activity activity, IDispatcherCb cb);

    public void onCreate(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
