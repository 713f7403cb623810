/*
 * Wraps one Project instance and the PluginManager behind a lazily created singleton, so callers
 * have a single entry point. Lifecycle, init, loginBack and logout calls go first to the project
 * and then to the plugin manager. Login, player info, screenshot, id getters and the focus,
 * saved-state and configuration events reach only the project. pay and exit wrap the caller's
 * listener so that plugin notice and callback translation happen in one place.
 */
package com.velvonex.junhaisdkapi.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.velvonex.base.plugin.PluginManager;
import com.velvonex.common.bean.LoginBean;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.project.Project;
import com.velvonex.common.parse.project.ProjectManager;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.junhaisdkapi.bean.UserUploadBean;
import com.velvonex.junhaisdkapi.listener.ExitCallBackLister;

public class ChannelApi {
    private final String TAG = getClass().getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object. The
     * second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    private static volatile ChannelApi INSTANCE = null;
    private Project project;

    public static ChannelApi getInstance() {
        if (INSTANCE == null) {
            synchronized (ChannelApi.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChannelApi();
                }
            }
        }
        return INSTANCE;
    }


    private ChannelApi() {
        // The project is looked up by the fixed name "project" once, when the singleton is built,
        // and kept for its whole life.
        project = ProjectManager.getInstance().getProject("project");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // In every method here that reaches both, project handlers run before plugin handlers.
        project.onCreate(activity, savedInstanceState);
        PluginManager.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        project.onStart(activity);
        PluginManager.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        project.onResume(activity);
        PluginManager.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        project.onPause(activity);
        PluginManager.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        project.onStop(activity);
        PluginManager.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        project.onRestart(activity);
        PluginManager.getInstance().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        project.onDestroy(activity);
        PluginManager.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        project.onNewIntent(activity, intent);
        PluginManager.getInstance().onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        project.onActivityResult(activity, requestCode, resultCode, data);
        PluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        project.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        PluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void init(final Activity activity, CallBackListener<String> initCallBackListener) {
        // Plugins are loaded and told through onInit right after project.init is called, without
        // waiting for initCallBackListener to report.
        project.init(activity, initCallBackListener);
        PluginManager.init(activity).loadAllPlugins();
        PluginManager.getInstance().onInit(activity);
    }

    public void login(Activity activity, CallBackListener<LoginInfo> loginInfoCallBackListener) {
        project.login(activity, loginInfoCallBackListener);
    }

    public void loginBack(final Activity activity, LoginBean loginBean) {
        project.loginBack(activity, loginBean);
        // Plugins receive the login bean converted to a map, not the bean itself.
        PluginManager.getInstance().onLogin(activity, StrUtil.object2Map(loginBean));
    }

    public void logout(final Activity activity, final CallBackListener callBackListener) {
        project.logout(activity, callBackListener);
        PluginManager.getInstance().onLogout(activity);
    }

    public void pay(final Activity activity, final OrdersBean ordersBean, final CallBackListener ordersBeanCallBackListener) {
        // The caller's listener is told first. Then the same ordersBean is marked with the outcome
        // and handed to plugins, so plugins see the result of both success and failure.
        project.pay(activity, ordersBean, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                ordersBeanCallBackListener.onSuccess(o);
                ordersBean.setPaySuccess(true);
                PluginManager.getInstance().onPay(activity, ordersBean);
            }

            @Override
            public void onFailure(int code, String msg) {
                ordersBeanCallBackListener.onFailure(code, msg);
                ordersBean.setPaySuccess(false);
                PluginManager.getInstance().onPay(activity, ordersBean);
            }
        });
    }

    public void exit(Activity activity, final ExitCallBackLister exitCallBackLister) {
        project.exit(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object object) {
                exitCallBackLister.onExitDialogSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 1002 maps to onExitDialogCancel. Code 1007 and every other failure code map
                // to onNotExitDialog, while onSuccess maps to onExitDialogSuccess.
                if (code == 1002) {
                    exitCallBackLister.onExitDialogCancel();
                } else if (code == 1007) {
                    exitCallBackLister.onNotExitDialog();
                } else {
                    exitCallBackLister.onNotExitDialog();
                }
            }
        });
        // Plugins are told of the exit as soon as project.exit returns, without waiting for either
        // callback.
        PluginManager.getInstance().onExit(activity);
    }

    public void getPlayInfo(Activity activity, CallBackListener<PlayerBean> callBackListener) {
        project.getPlayInfo(activity, callBackListener);
    }

    public void setLogoutCallback(CallBackListener<String> callback) {
        project.setLogoutCallback(callback);
    }

    public void setScreenImageBack(Activity activity, Bitmap bitmap) {
        project.setScreenImageBack(activity, bitmap);
    }

    public void setScreenCapturer(CallBackListener screenCapturer) {
        project.setScreenCapturer(screenCapturer);
    }

    public void uploadUserData(Activity activity, UserUploadBean userUploadParam) {
        Log.e(TAG, userUploadParam.toString());
        // The bean is logged at error level and then converted to a hash for the project.
        project.uploadUserData(activity, StrUtil.objToHash(userUploadParam));
    }

    public String getGameId(Context context) {
        return project.getGameId(context);
    }

    public String getChannelId(Context context) {
        return project.getChannelId(context);
    }

    public String getPackageId(Context context) {
        return project.getPackageId(context);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // Focus, saved-state and configuration events go only to the project; plugins are not told
        // of them.
        project.onWindowFocusChanged(activity, hasFocus);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        project.onSaveInstanceState(activity, outState);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        project.onConfigurationChanged(activity, newConfig);
    }
}
