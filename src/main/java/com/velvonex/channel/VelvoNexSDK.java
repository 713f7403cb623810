/*
 * Bridges the Channel base class to the JHLoginPlugin and JHPayPlugin singletons. init fills
 * JhConfigBean from manifest meta info and the configured rate, initializes the login plugin and
 * keeps the Context as an Activity. login, logout, loginBack and pay copy the common beans into
 * the plugin's beans and relay plugin callbacks to the caller's CallBackListener. Paying takes two
 * steps: the login plugin first creates the order, then a pay plugin method chosen by the returned
 * pay type is called with the returned pay URL. Permission and activity results are forwarded to
 * the login plugin, and the lifecycle methods either defer to super or do nothing.
 */
package com.velvonex.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.velvonex.common.bean.ConfigIDBean;
import com.velvonex.common.bean.LoginBean;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.channel.Channel;
import com.velvonex.common.utils.MetaInfo;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.commonbean.JhConfigBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBackBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhpay.JHPayPlugin;
import com.velvonex.plugin.jhpay.interfaces.JHPayCallBackListener;

import java.util.HashMap;

/**
 * @Description: 自有渠道
 */
public class VelvoNexSDK extends Channel {
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Set in init from the Context passed there, so init needs an Activity or the cast throws
     * ClassCastException.
     */
    private Activity activity;
    /**
     * Set only by setLogoutCallback; login's success path uses it when the plugin reports an
     * account switch.
     */
    private CallBackListener<String> logoutlistener;

    //渠道必须实现的方法
    @Override//1初始化
    protected void initChannel() {
        // Only logs here; the config and plugin setup is done in init.
        Log.e(TAG, getClass().getSimpleName() + " has init");

    }

    @Override
    public void init(Context context, ConfigIDBean configIDBean, CallBackListener<String> initCallBackListener) {
        Log.e(TAG, getClass().getSimpleName() + " init");
        // The config values are stored before the plugin's init call. The channel, package and
        // game ids and the client key come from MetaInfo reading the Context, and the ratio comes
        // from configIDBean.getRATE().
        JhConfigBean.getInstance().setChannelId(MetaInfo.getChannelId(context));
        JhConfigBean.getInstance().setRatio(configIDBean.getRATE());
        JhConfigBean.getInstance().setPackageId(MetaInfo.getPackageId(context));
        JhConfigBean.getInstance().setGameId(MetaInfo.getGameId(context));
        JhConfigBean.getInstance().setClientKey(MetaInfo.getClientKey(context));
        JHLoginPlugin.getInstance().init(context);

        // This cast runs after plugin init, so a non-Activity Context fails only after the plugin
        // has already been set up.
        activity = (Activity) context;
        // Success is reported only after the config, the plugin and activity are set, so the
        // listener may log in or pay at once.
        initCallBackListener.onSuccess("初始化成功");

    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        // The base class handles the permission result first, then the login plugin receives the
        // same values.
        JHLoginPlugin.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override//2登录
    public void login(Context context, final CallBackListener<LoginInfo> loginCallBackListener) {
        Log.e(TAG, getClass().getSimpleName() + "login");
        JHLoginPlugin.getInstance().login(context, new JHCallBackListener<LoginInfoBean>() {
            @Override
            public void onSuccess(LoginInfoBean loginInfo) {

                // The plugin's LoginInfoBean is copied into the common LoginInfo, and the
                // authorize code fills both the authorize code and the login params.
                LoginInfo loginInfo1 = new LoginInfo();
                loginInfo1.setAuthorizeCode(loginInfo.getAuthorizeCode());
                loginInfo1.setLoginParams(loginInfo.getAuthorizeCode());
                // On an account switch the result goes to the logout listener as a message only,
                // and the login listener gets no callback. Otherwise the login listener receives
                // the LoginInfo built above.
                if (loginInfo.getSwitchaccount()) {  //切换账号
                    logoutlistener.onSuccess("切换账号成功");
                }else {
                    loginCallBackListener.onSuccess(loginInfo1);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The plugin's code and message are passed on unchanged.
                loginCallBackListener.onFailure(code, msg);
            }
        });
    }

    @Override//3 注销
    public void logout(Context context, final CallBackListener logoutCallBackLister) {
        Log.e(TAG, getClass().getSimpleName() + " logout");
        // On success the plugin's returned object is ignored and the caller gets a fixed message.
        // On failure the plugin's code and message pass through unchanged.
        JHLoginPlugin.getInstance().logout(context, new JHCallBackListener() {

            @Override
            public void onSuccess(Object o) {
                logoutCallBackLister.onSuccess("注销账号");
            }

            @Override
            public void onFailure(int code, String msg) {
                logoutCallBackLister.onFailure(code, msg);
            }
        });
    }

    @Override//登录返回
    public void loginBack(Context context, LoginBean loginBean) {
        // Rebuilds the nested shape the plugin expects: content holds velvonex_token (access token
        // and expiry) and user (user id).
        LoginBackBean loginBackBean = new LoginBackBean();
        LoginBackBean.ContentEntity contentEntity = new LoginBackBean.ContentEntity();
        LoginBackBean.ContentEntity.Velvonex_tokenEntity velvonex_tokenEntity = new LoginBackBean.ContentEntity.Velvonex_tokenEntity();
        velvonex_tokenEntity.setAccess_token(loginBean.getAccessToken());
        // The expiry is filled from loginBean's extra data field.
        velvonex_tokenEntity.setExpire(loginBean.getExtraData());
        contentEntity.setVelvonex_token(velvonex_tokenEntity);
        LoginBackBean.ContentEntity.UserEntity userEntity = new LoginBackBean.ContentEntity.UserEntity();
        userEntity.setUser_id(loginBean.getUserId());
        contentEntity.setUser(userEntity);
        loginBackBean.setContent(contentEntity);
        // The rebuilt bean goes to the login plugin, and no result is reported back to a caller
        // from here.
        JHLoginPlugin.getInstance().loginBack(context, loginBackBean);
    }

    @Override//4获取sdk用户信息
    public void getPlayInfo(Context context, CallBackListener<PlayerBean> callBackListener) {
        // Every call reports failure with code 105 and an empty message.
        PlayerBean playerBean = new PlayerBean();
        playerBean.setRetCode(105);
        callBackListener.onFailure(105,"");
    }

    @Override//5注册
    public void register(Context context, HashMap<String, Object> map, CallBackListener logoutCallBackLister) {

    }

    @Override//6支付
    public void pay(final Context context, OrdersBean order, final CallBackListener payCallBackListener) {
        Log.e(TAG, getClass().getSimpleName() + " pay");

        // The plugin's OrdersBean is a different class with the same simple name, hence the full
        // package name. The order is copied into it field by field.
        com.velvonex.plugin.jhlogin.commonbean.OrdersBean ordersBean = new com.velvonex.plugin.jhlogin.commonbean.OrdersBean();
        ordersBean.setCpCurrency(order.getCpCurrency());
        ordersBean.setCpMoney(order.getCpMoney());
        ordersBean.setCpOrderNo(order.getCpOrderNo());
        // Accessor names differ in style between the two beans, for example getNotifyUrl is copied
        // into setNotify_url.
        ordersBean.setNotify_url(order.getNotifyUrl());
        ordersBean.setPayInfo(order.getPayInfo());
        ordersBean.setPayType(order.getPayType());
        ordersBean.setPayurl(order.getPayurl());
        ordersBean.setProductCount(order.getProductCount());
        ordersBean.setProductId(order.getProductId());
        ordersBean.setProductName(order.getProductName());
        ordersBean.setRoleId(order.getRoleId());
        ordersBean.setRoleName(order.getRoleName());
        ordersBean.setServerId(order.getServerId());
        ordersBean.setServerName(order.getServerName());

        // The order is created by the login plugin first. The OrderBean it returns carries the pay
        // type and pay URL that drive the second step.
        JHLoginPlugin.getInstance().pay(context, ordersBean, new JHCallBackListener<OrderBean>() {
            @Override
            public void onSuccess(OrderBean ordersBean) {
                // The pay type string is compared exactly with "alipay" and "wechat" to pick the
                // JHPayPlugin method, and both methods are given the order's pay URL.
                if (ordersBean.getPayType().equals("alipay")){
                    JHPayPlugin.getInstance().alipay(context, ordersBean.getPayurl(), new JHPayCallBackListener<String>() {
                        @Override
                        public void onSuccess(String payResult) {
                            payCallBackListener.onSuccess(payResult);//成功
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Any pay-step failure becomes code 1001 with a fixed message, so the
                            // pay plugin's own code and message are dropped.
                            payCallBackListener.onFailure(1001,"支付失败");
                        }
                    });
                }else if (ordersBean.getPayType().equals("wechat")){
                    JHPayPlugin.getInstance().wechatpay(context, ordersBean.getPayurl(), new JHPayCallBackListener<String>() {
                        @Override
                        public void onSuccess(String payResult) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Reported as 1001, like an alipay failure.
                            payCallBackListener.onFailure(1001,"支付失败");
                        }
                    });
                }

            }
            @Override
            public void onFailure(int code, String msg) {
                // Order-creation failures keep the plugin's code and message, unlike pay-step
                // failures, which are mapped to 1001.
                payCallBackListener.onFailure(code,msg);

            }
        });
    }

    @Override//7退出
    public void exit(Context context, final CallBackListener exitCallBackLister) {
        Log.e(TAG, getClass().getSimpleName() + " exit");
        // Every call reports failure 1007 with a message saying this channel has no exit dialog.
        exitCallBackLister.onFailure(1007,"channel not exitDialog");

    }

    @Override
    public void setScreenCapturer(CallBackListener callback) {
        // Reports success at once and keeps no reference to the callback.
        callback.onSuccess("设置成功");
    }

    @Override
    public void setScreenImageBack(Context context, Bitmap bitmap) {

    }

    @Override
    public void setLogoutCallback(CallBackListener<String> callback) {
        // Replaces any earlier listener; only login's account-switch path calls it.
        logoutlistener = callback;
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Forwards straight to the login plugin without calling super, unlike the permission
        // handler above.
        JHLoginPlugin.getInstance().onActivityResult(context,requestCode, resultCode, data);
    }
    @Override
    public void onWindowFocusChanged(Context context, boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onStart(Context context) {
        // These lifecycle calls only defer to Channel, and neither plugin is notified of them.
        super.onStart(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
    }

}
