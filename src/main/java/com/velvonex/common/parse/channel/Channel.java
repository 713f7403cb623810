/*
 * Base class every channel adapter extends: ChannelManager creates the configured subclass once
 * and calls initChannel(), and callers then reach login, pay, logout, exit and the activity's
 * lifecycle through it. Results go back through the CallBackListener that each method receives;
 * the base methods never call it, so only an override produces a result. The only state kept here
 * is the hasInited flag.
 */
package com.velvonex.common.parse.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.velvonex.common.bean.ConfigIDBean;
import com.velvonex.common.bean.LoginBean;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.interfaces.CallBackListener;

import java.util.HashMap;

/**
 * Base for channel SDK adapters. Like Project, every hook is a no-op here, so a channel overrides
 * only what it supports and the rest silently do nothing.
 */
public abstract class Channel {

    /**
     * Called once by ChannelManager after the channel is created. Only the first call per
     * instance gets past the guard.
     */
    protected synchronized void initChannel() {
        // Checked and set under the instance lock, so even concurrent calls get past the guard
        // only once.
        if (hasInited) {
            // 已经初始化
            return;
        }

        hasInited = true;
    }

    /**
     * Set only by initChannel(); nothing here resets it.
     */
    private boolean hasInited = false;

    /**
     * 初始化，configIDBean 为 assets/jh_config.json 的内容
     */
    public void init(Context context, ConfigIDBean configIDBean, CallBackListener<String> initCallBackListener) {
    }

    /**
     * The base never calls loginCallBackListener; only an override produces a LoginInfo.
     */
    public void login(Context context, CallBackListener<LoginInfo> loginCallBackListener) {
    }

    /**
     * Receives the game's checked login (token, user id, extra data) after the channel login.
     */
    public void loginBack(Context context, LoginBean loginBean) {
    }

    public void logout(Context context, CallBackListener logoutCallBackLister) {
    }

    public void register(Context context, HashMap<String, Object> map, CallBackListener registerCallBackLister) {
    }

    /**
     * An override reports the payment result for order through payCallBackListener; the base
     * reports nothing.
     */
    public void pay(Context context, OrdersBean order, CallBackListener payCallBackListener) {
    }

    public void exit(Context context, CallBackListener exitCallBackLister) {
    }

    /**
     * An override reports role info as a PlayerBean; the base gives no result.
     */
    public void getPlayInfo(Context context, CallBackListener<PlayerBean> callBackListener) {
    }

    public void uploadUserData(Context context, HashMap<String, Object> dataMap) {
    }

    public void setLogoutCallback(CallBackListener<String> callback) {
    }

    /**
     * 截屏回调
     */
    public void setScreenCapturer(CallBackListener callback) {
    }

    /**
     * 截屏生成图片回调
     */
    public void setScreenImageBack(Context context, Bitmap bitmap) {
    }

    /**
     * The hooks from here on receive the host activity as a Context and return nothing, so keeping
     * their order is up to the caller.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onStart(Context context) {

    }

    public void onResume(Context context) {

    }

    public void onPause(Context context) {

    }

    public void onStop(Context context) {

    }

    public void onRestart(Context context) {

    }

    public void onDestroy(Context context) {

    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onWindowFocusChanged(Context context, boolean hasFocus) {

    }

    public void onSaveInstanceState(Context context, Bundle outState) {

    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }
}
