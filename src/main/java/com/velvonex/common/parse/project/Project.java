/*
 * Provides the base that channel integrations extend for login, payment, logout, exit, user-data
 * upload and forwarded Activity lifecycle events. The class declares no abstract methods, so a
 * subclass overrides only the hooks it needs and the rest do nothing. Default hooks never invoke
 * the callbacks they receive. The channel, package and game id getters read MetaInfo. initProject
 * keeps a one-time initialization flag that toString reports.
 */
package com.velvonex.common.parse.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.velvonex.common.bean.LoginBean;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.utils.MetaInfo;

import java.util.HashMap;

public abstract class Project {


    @Override
    public String toString() {
        // Prints "null" for projectBean when it has not been assigned, because string
        // concatenation renders a null reference that way.
        return "Project{" +
                "projectBean=" + projectBean +
                ", hasInited=" + hasInited +
                '}';
    }

    /**
     * Public and never assigned here, so it stays null until the code that creates the project
     * sets it.
     */
    public ProjectBeanList.ProjectBean projectBean;

    /**
     * The default ignores the activity and never calls channelInfoCallBack.
     */
    public void init(final Activity activity, CallBackListener channelInfoCallBack) {
    }

    /**
     * Synchronized on the instance, so two threads cannot both see hasInited as false and both run
     * past the check.
     */
    protected synchronized void initProject() {
        if (hasInited) {
            // 已经初始化
            return;
        }

        // The flag is never reset here, so only the first call gets past the check and every later
        // call returns at once.
        hasInited = true;
    }

    private boolean hasInited = false;


    /**
     * The three on-event hooks take an untyped arg whose meaning is left to the overriding
     * subclass.
     */
    public void onRegister(Activity activity, Object arg) {

    }


    public void onLogin(Activity activity, Object arg) {

    }


    public void onPay(Activity activity, Object arg) {

    }


    public void onExit(Activity activity) {

    }

    public void onLogout(Activity activity) {

    }


    /**
     * The default never calls callBack, so a caller waiting on it receives nothing unless a
     * subclass overrides this.
     */
    public void login(Activity activity, CallBackListener<LoginInfo> callBack) {

    }

    public void loginBack(Activity activity, LoginBean o){

    }

    public void pay(Activity activity, OrdersBean payInfo, CallBackListener callBack) {

    }


    public void getPlayInfo(Activity activity, CallBackListener<PlayerBean> callBack) {
    }

    public void setLogoutCallback(CallBackListener<String> o) {
    }

    /**
     * 截屏回调
     */
    public void setScreenCapturer(CallBackListener o) {
    }

    /**
     * 截屏生成图片回调
     */
    public void setScreenImageBack(Activity activity, Bitmap bitmap) {
    }


    public void logout(Activity activity, CallBackListener callBack) {
    }

    public void exit(Activity activity, CallBackListener callBack) {
    }

    /**
     * The default discards params without reading them.
     */
    public void uploadUserData(Context context, HashMap<String, Object> params) {
    }

    /**
     * The default ignores requestCode and params and never calls callBack.
     */
    public void extendFunction(Activity activity, int requestCode, Object params, CallBackListener callBack) {
    }

    /**
     * 获得渠道号
     */
    public String getChannelId(Context context) {
        // Delegates to MetaInfo with the given context; a subclass can override this to report its
        // own value.
        return MetaInfo.getChannelId(context);
    }

    /**
     * 获得设置中的包id
     */
    public String getPackageId(Context context) {
        return MetaInfo.getPackageId(context);
    }

    /**
     * 获得游戏id
     */
    public String getGameId(Context context) {
        return MetaInfo.getGameId(context);
    }


    /**
     * These hooks mirror Activity lifecycle callbacks for a host to forward, and each is empty by
     * default.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * These last three receive a Context rather than an Activity, unlike the lifecycle hooks
     * above.
     */
    public void onWindowFocusChanged(Context context, boolean hasFocus) {

    }

    public void onSaveInstanceState(Context context, Bundle outState) {

    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }
}
