/*
 * Adapts the generic Project entry points to the channel held by ChannelManager, passing most
 * calls straight through. init parses jh_config.json into a ConfigIDBean, runs InitManage, and
 * then initializes the channel. Only the channel's result sets the shared init flag in InitManage.
 * Most calls check that flag first: account, payment and upload calls show a toast when it is
 * false, while lifecycle hooks silently skip both the superclass and the channel. initProject must
 * run before any other method, because it is the only place channel is assigned.
 */
package com.velvonex.project.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.velvonex.common.bean.ConfigIDBean;
import com.velvonex.common.bean.LoginBean;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.gson.Gson;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.channel.Channel;
import com.velvonex.common.parse.channel.ChannelManager;
import com.velvonex.common.parse.project.Project;
import com.velvonex.common.utils.ChannelConfigUtil;
import com.velvonex.manage.init.InitManage;

import java.util.HashMap;

public class CustomProject extends Project {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Parsed on each init call and handed to channel.init; a later init replaces it.
     */
    private ConfigIDBean jhConfigBean;
    /**
     * Resolved once in initProject; every delegating call dereferences it without a null check.
     */
    private Channel channel;

    /**
     * 子类实例化，具体功能类的构建
     */
    @Override
    protected void initProject() {
        Log.e(TAG, getClass().getSimpleName() + " has init");
        super.initProject();
        // Captures whichever channel ChannelManager holds at this moment; a channel set there
        // later is not picked up.
        channel = ChannelManager.getInstance().getChannel();
    }

    /**
     * 初始化
     */
    @Override
    public void init(final Activity activity, final CallBackListener callBackListener) {
        Log.e(TAG, "init");
        // Parsed synchronously before InitManage runs, so the channel later receives the bean
        // built on this same call.
        jhConfigBean = new Gson().fromJson(ChannelConfigUtil.getInstance().getConfigJson(activity, "jh_config.json").toString(), ConfigIDBean.class);
        InitManage.getInstance().init(activity, new CallBackListener<String>() {
            @Override
            public void onSuccess(String obj) {
                // Channel initialization starts only after InitManage reports success, so the two
                // steps are chained, never run side by side.
                channel.init(activity, jhConfigBean, new CallBackListener<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        // The flag is set before the caller is notified, so calls made from inside
                        // the caller's onSuccess already pass the init checks.
                        InitManage.getInstance().setInitState(true);
                        callBackListener.onSuccess(obj);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A failed channel init clears the flag, so a re-init that fails after an
                        // earlier success blocks later calls again.
                        InitManage.getInstance().setInitState(false);
                        callBackListener.onFailure(errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // An InitManage failure leaves the flag as it was and skips channel.init entirely.
                callBackListener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 登录
     */
    @Override
    public void login(final Activity activity, final CallBackListener<LoginInfo> loginInfoCallBackListener) {
        Log.e(TAG, "login");
        // While the flag is false, login only shows a toast and the listener is never called, so a
        // caller waiting on it gets no answer.
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(activity, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else
            channel.login(activity, loginInfoCallBackListener);
    }

    /**
     * 登录回调
     *
     * @param activity
     * @param loginBean
     */
    @Override
    public void loginBack(Activity activity, LoginBean loginBean) {
        // The superclass receives the login data even when the init check then fails, because it
        // runs before the check.
        super.loginBack(activity, loginBean);
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(activity, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else
            channel.loginBack(activity, loginBean);
    }

    /**
     * 退出
     */
    @Override
    public void logout(Activity activity, CallBackListener callBackListener) {
        Log.e(TAG, "logout");
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(activity, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else
            channel.logout(activity, callBackListener);
    }

    /**
     * 支付
     */
    @Override
    public void pay(Activity activity, OrdersBean ordersBean, CallBackListener callBackListener) {
        Log.e(TAG, "pay");
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(activity, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else
            channel.pay(activity, ordersBean, callBackListener);
    }

    /**
     * 退出
     */
    @Override
    public void exit(Activity activity, CallBackListener callBackListener) {
        Log.e(TAG, "exit");
        // Unlike the other account calls, exit goes to the channel without checking the init flag.
        channel.exit(activity, callBackListener);
    }

    /**
     * 上传信息
     *
     * @param context
     * @param dataMap
     */
    @Override
    public void uploadUserData(Context context, HashMap<String, Object> dataMap) {
        // As in loginBack, the superclass handler runs whether or not init has succeeded.
        super.uploadUserData(context, dataMap);
        Log.e(TAG, "uploadUserData");
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(context, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else
            channel.uploadUserData(context, dataMap);
    }

    /**
     * 获取渠道角色信息
     */
    @Override
    public void getPlayInfo(Activity activity, CallBackListener<PlayerBean> callBackListener) {
        super.getPlayInfo(activity, callBackListener);
        // Forwarded to the channel regardless of the init flag, after the superclass handler.
        channel.getPlayInfo(activity, callBackListener);
    }


    /**
     * 注销回调
     *
     * @param callback
     */
    @Override
    public void setLogoutCallback(CallBackListener<String> callback) {
        super.setLogoutCallback(callback);
        // Registered with both the superclass and the channel and not gated, so it can be set
        // before init completes.
        channel.setLogoutCallback(callback);
    }

    @Override
    public void setScreenCapturer(CallBackListener callback) {
        // Goes only to the channel; the superclass is not informed.
        channel.setScreenCapturer(callback);
    }

    /**
     * 拓展功能
     */
    @Override
    public void extendFunction(Activity activity, int functionType, Object object, CallBackListener callBackListener) {
        // Only the superclass handles extended functions; the channel is not consulted.
        super.extendFunction(activity, functionType, object, callBackListener);
    }

    // -------------------------活动周期相关--------------------------------
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");
        // While the flag is false, the hook is dropped entirely, superclass included; an onCreate
        // that arrives before init finishes is not replayed later.
        if (InitManage.getInstance().getInitState()) {
            super.onCreate(activity, savedInstanceState);
            channel.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        Log.e(TAG, "onStart");
        if (InitManage.getInstance().getInitState()) {
            super.onStart(activity);
            channel.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        Log.e(TAG, "onResume");
        if (InitManage.getInstance().getInitState()) {
            super.onResume(activity);
            channel.onResume(activity);
        }
    }


    @Override
    public void onPause(Activity activity) {
        Log.e(TAG, "onPause");
        if (InitManage.getInstance().getInitState()) {
            super.onPause(activity);
            channel.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        Log.e(TAG, "onStop");
        if (InitManage.getInstance().getInitState()) {
            super.onStop(activity);
            channel.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.e(TAG, "onDestroy");
        if (InitManage.getInstance().getInitState()) {
            super.onDestroy(activity);
            channel.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult");
        if (InitManage.getInstance().getInitState()) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            // Activity results that arrive before init succeeds never reach the channel.
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult");
        if (InitManage.getInstance().getInitState()) {
            super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            // Permission results are gated the same way, so a permission prompt answered before
            // init completes is lost to the channel.
            channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

}
