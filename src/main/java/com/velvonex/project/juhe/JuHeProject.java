/*
 * Routes SDK calls to the current channel and adds a server round trip around login and payment.
 * Login first runs the channel login, then posts its login parameters to the OAUTH endpoint and
 * gives the game a LoginInfo built from the response. loginBack stores the access token and user
 * id in shared preferences. pay reads these back to build an ORDER request, and the response
 * replaces the order number, notify URL and pay URL before the channel pays. init chains
 * InitManage and channel initialization, only the channel result sets the shared init flag, and
 * most other calls check that flag first.
 */
package com.velvonex.project.juhe;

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
import com.velvonex.common.config.AppConfig;
import com.velvonex.common.gson.Gson;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.net.HttpCallBack;
import com.velvonex.common.net.HttpUrl;
import com.velvonex.common.net.bean.CpOrderBean;
import com.velvonex.common.net.bean.LoginBackBean;
import com.velvonex.common.net.bean.PayBean;
import com.velvonex.common.net.bean.PaymentBean;
import com.velvonex.common.net.bean.UserBean;
import com.velvonex.common.parse.channel.Channel;
import com.velvonex.common.parse.channel.ChannelManager;
import com.velvonex.common.parse.project.Project;
import com.velvonex.common.utils.ChannelConfigUtil;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.manage.init.InitManage;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 聚合渠道分发模块
 */
public class JuHeProject extends Project {
    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Parsed on each init call and passed to channel.init.
     */
    private ConfigIDBean jhConfigBean;
    /**
     * Assigned only in initProject; every later call dereferences it without a null check.
     */
    private Channel channel;

    /**
     * 子类实例化，具体功能类的构建
     */
    @Override
    protected void initProject() {
        Log.e(TAG, getClass().getSimpleName() + " has init");
        super.initProject();
        // Whatever channel ChannelManager holds now is kept for the lifetime of this project.
        channel = ChannelManager.getInstance().getChannel();
    }

    @Override
    public void init(final Activity activity, final CallBackListener callBackListener) {
        Log.e(TAG, "init");
        // Read synchronously before any asynchronous step, so the bean handed to the channel is
        // the one parsed on this call.
        jhConfigBean = new Gson().fromJson(ChannelConfigUtil.getInstance().getConfigJson(activity, "jh_config.json").toString(), ConfigIDBean.class);
        InitManage.getInstance().init(activity, new CallBackListener<String>() {
            @Override
            public void onSuccess(String obj) {
                // Runs only after InitManage succeeds; the two initialization steps are strictly
                // sequential.
                channel.init(activity, jhConfigBean, new CallBackListener<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        // Set before notifying the caller, so calls made inside the caller's
                        // onSuccess already pass the init checks.
                        InitManage.getInstance().setInitState(true);
                        callBackListener.onSuccess(obj);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A failing re-init clears a flag that an earlier success had set.
                        InitManage.getInstance().setInitState(false);
                        callBackListener.onFailure(errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // An InitManage failure skips channel.init and leaves the flag untouched.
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
        // While the flag is false, only a toast is shown and the listener is never called.
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(activity, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else {
            // Wraps the caller's listener so that the game sees a result only after both the
            // channel login and the OAUTH request finish.
            channel.login(activity, new CallBackListener<LoginInfo>() {
                @Override
                public void onSuccess(final LoginInfo loginInfo) {//渠道登录成功后，再获取token返回游戏
                    // The channel's login parameters are passed through as the single request
                    // field.
                    Map<String, Object> mParamMap = new TreeMap<>();
                    mParamMap.put("login_params", loginInfo.getLoginParams());
                    // An OAUTH failure reaches the caller's onFailure in the same way as a channel
                    // login failure.
                    HttpUrl.doJsonPost(activity, AppConfig.URL.OAUTH, mParamMap, new HttpCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // Expects content.velvonex_token.authorize_code in the OAUTH response.
                            // The returned LoginInfo carries only the authorize code.
                            UserBean loginBean = new Gson().fromJson(result.toString(), UserBean.class);
                            LoginInfo info = new LoginInfo();
                            info.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                            // The game receives the server-issued authorize code, not the
                            // channel's own LoginInfo.
                            loginInfoCallBackListener.onSuccess(info);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            loginInfoCallBackListener.onFailure(errorCode, errorMsg);
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // A channel login failure stops here, and no OAUTH request is made.
                    loginInfoCallBackListener.onFailure(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * 登录回调
     * @param activity
     * @param loginBean
     */
    @Override
    public void loginBack(Activity activity, LoginBean loginBean) {
        // The superclass receives the login data even when the init check then fails.
        super.loginBack(activity, loginBean);
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(activity, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else {
            //存token和userid
            SharedPreferencesHelper.put(AppConfig.Config.ACCESSTOKEN, loginBean.getAccessToken());
            // pay reads these two keys back from shared preferences, so a payment started before
            // loginBack has run sends whatever default getSharedPreference returns.
            SharedPreferencesHelper.put(AppConfig.Config.USERID, loginBean.getUserId());
            // The channel is told only after both values have been saved.
            channel.loginBack(activity, loginBean);
        }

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
    public void pay(final Activity activity, final OrdersBean ordersBean, final CallBackListener callBackListener) {
        Log.e(TAG, "pay");
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(activity, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else {
            // Forces the pay type on the caller's own OrdersBean, so the caller sees this change
            // afterward.
            ordersBean.setPayType("channel");
            Map<String, Object> mParamMap = new TreeMap<>();
            // The token and user entities serve only as holders; just their single string values
            // go into the request map.
            LoginBackBean.ContentEntity.Velvonex_tokenEntity velvonex_tokenEntity = new LoginBackBean.ContentEntity.Velvonex_tokenEntity();
            // String.valueOf turns whatever is stored, including the default, into text.
            velvonex_tokenEntity.setAccess_token(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Config.ACCESSTOKEN, "")));
            LoginBackBean.ContentEntity.UserEntity userEntity = new LoginBackBean.ContentEntity.UserEntity();
            userEntity.setUser_id(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Config.USERID, "")));
            PaymentBean paymentBean = new PaymentBean();
            paymentBean.setPay_type("channel");
            // cp_order copies the caller's order fields one to one, grouped into product, role and
            // server sub-objects.
            CpOrderBean cpOrderBean = new CpOrderBean();
            cpOrderBean.setCp_order_no(ordersBean.getCpOrderNo());
            cpOrderBean.setNotify_url(ordersBean.getNotifyUrl());
            cpOrderBean.setCp_money(ordersBean.getCpMoney());
            cpOrderBean.setCp_currency(ordersBean.getCpCurrency());
            CpOrderBean.ProductEntity productEntity = new CpOrderBean.ProductEntity();
            productEntity.setProduct_id(ordersBean.getProductId());
            productEntity.setProduct_name(ordersBean.getProductName());
            cpOrderBean.setProduct(productEntity);
            CpOrderBean.RoleEntity roleEntity = new CpOrderBean.RoleEntity();
            roleEntity.setRole_id(ordersBean.getRoleId());
            roleEntity.setRole_name(ordersBean.getRoleName());
            cpOrderBean.setRole(roleEntity);
            CpOrderBean.ServerEntity serverEntity = new CpOrderBean.ServerEntity();
            serverEntity.setServer_id(ordersBean.getServerId());
            serverEntity.setServer_name(ordersBean.getServerName());
            cpOrderBean.setServer(serverEntity);
            // The request holds four keys, which TreeMap keeps sorted: cp_order, payment, user,
            // velvonex_token.
            mParamMap.put("user", userEntity.getUser_id());
            mParamMap.put("velvonex_token", velvonex_tokenEntity.getAccess_token());
            mParamMap.put("cp_order", cpOrderBean);
            mParamMap.put("payment", paymentBean);
            // The channel payment starts only after the server accepts the order.
            HttpUrl.doJsonPost(activity, AppConfig.URL.ORDER, mParamMap, new HttpCallBack() {
                @Override
                public void onSuccess(Object result) {
                    PayBean payBean = new Gson().fromJson(result.toString(), PayBean.class);
                    // The server's payment number overwrites the game's order number on the same
                    // OrdersBean, so the caller's object no longer holds its own number afterward.
                    ordersBean.setCpOrderNo(payBean.getContent().getPayment().getPayment_no());
                    ordersBean.setNotifyUrl(payBean.getContent().getPayment().getNotify_url());
                    ordersBean.setPayurl(payBean.getContent().getPay_params().getPay_url());
                    // The channel receives the server-issued payment number, notify URL and pay
                    // URL in place of the game's values.
                    channel.pay(activity, ordersBean, callBackListener);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // An ORDER failure ends the payment here, and channel.pay is never reached.
                    callBackListener.onFailure(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * 退出
     */
    @Override
    public void exit(Activity activity, CallBackListener callBackListener) {
        Log.e(TAG, "exit");
        // Here exit is gated on the init flag like the other account calls.
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(activity, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else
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
        // The superclass handler runs first even when the init check then fails.
        if (!InitManage.getInstance().getInitState())
            Toast.makeText(activity, "\u8bf7\u5148\u521d\u59cb\u5316", Toast.LENGTH_SHORT).show();
        else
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
        // Registered with both the superclass and the channel, with no init check, so it can be
        // set before init completes.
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
        // Extended functions are handled by the superclass alone; the channel is not called.
        super.extendFunction(activity, functionType, object, callBackListener);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");
        // While the flag is false, the hook is dropped entirely, superclass included, and it is
        // not replayed once init succeeds.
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
        // Activity results that arrive before init succeeds never reach the channel.
        if (InitManage.getInstance().getInitState()) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult");
        if (InitManage.getInstance().getInitState()) {
            super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
