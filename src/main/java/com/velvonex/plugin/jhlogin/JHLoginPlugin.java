/*
 * Drives account login, the checks after login, and payment for the login SDK. State lives in
 * SharedPreferences through SharedPreferencesHelper, so init must run before the other calls.
 * login chooses between a login screen and a token-based auto login. loginBack stores the user id
 * and access token that later auto logins and pay send to the server, and it counts repeated
 * logins to prompt phone binding; logout only sets a flag that the next login reads. pay checks a
 * server-side real-name switch and the user's certification before opening the payment or
 * authentication screen, and the listeners are kept in static Delegate fields for the screens
 * opened.
 */
package com.velvonex.plugin.jhlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.cache.ApplicationCache;
import com.velvonex.plugin.jhlogin.commonbean.CpOrderBean;
import com.velvonex.plugin.jhlogin.commonbean.ForceRealNameBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.JhConfigBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBackBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBackUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.OrdersBean;
import com.velvonex.plugin.jhlogin.commonbean.UserBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationActivity;
import com.velvonex.plugin.jhlogin.ui.bind.BindActivity;
import com.velvonex.plugin.jhlogin.ui.home.SelelctLoginActiviy;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.utils.JHDeviceStatistics;
import com.velvonex.plugin.jhlogin.utils.Log;
import com.velvonex.plugin.jhlogin.utils.RequestPermission;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * SDK登录插件
 */
public class JHLoginPlugin {
    private String TAG = "JHLoginPlugin";
    private static volatile JHLoginPlugin INSTANCE;
    private boolean hasInited;
    /**
     * Repeat-login count computed in loginBack; it lives on the singleton between calls and is
     * read later in the user-info callback to decide whether the bind screen opens.
     */
    private int count;
    public static JHLoginPlugin getInstance() {
        if (INSTANCE == null) {
            synchronized (JHLoginPlugin.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JHLoginPlugin();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sets hasInited once; synchronized on the instance, so concurrent callers see a single
     * transition.
     */
    protected synchronized void initPlugin() {
        if (!hasInited) {
            hasInited = true;
        }
    }

    /**
     * context must be an Activity, because it is cast for the phone-permission request. Device
     * statistics are sent here only when requestPhonePermission returns true.
     */
    public void init(Context context) {
        ApplicationCache.init(context);
        // The helper's preference store is static and is created at most once per process. It must
        // exist before the put below and before any other method reads or writes preferences.
        if (SharedPreferencesHelper.sharedPreferences == null) {
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
            sharedPreferencesHelper.init();
        }

        Map<String, Object> params = new TreeMap<>();
        // When this returns false, device statistics are sent only from the REQUEST_PHONE branch
        // of onRequestPermissionsResult. setDeviceStatistics receives the still-empty params map.
        if (RequestPermission.requestPhonePermission((Activity) context)) {
            JHDeviceStatistics.getInstance().setDeviceStatistics(params);
        }
        // Clearing this on every init means pay again shows the authentication screen once to an
        // uncertified user after each init.
        SharedPreferencesHelper.put(AppConfig.ISFIRSR_AUTHENTICATION, "");
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Only REQUEST_PHONE sends device statistics, and it does so whatever grantResults holds.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermission.REQUEST_PHONE:
                Map<String, Object> params = new TreeMap<>();
                JHDeviceStatistics.getInstance().setDeviceStatistics(params);
                break;
        }
    }

    /**
     * Takes the server's verification reply after login and copies its token and user id into a
     * LoginBackUserBean, then stores USER_ID and ACCESS_TOKEN. It updates the repeat-login count
     * and fetches user info to choose the next screen. The reply's content, token and user are
     * read without checks, so they must all be present.
     */
    public void loginBack(final Context context, final LoginBackBean loginbackbean) {
        // Any non-empty ISFIRST_LOGIN makes later login calls skip the select-login screen.
        SharedPreferencesHelper.put(AppConfig.ISFIRST_LOGIN, "first_login");
        LoginBackUserBean loginBackUserBean = new LoginBackUserBean();
        LoginBackUserBean.ContentEntity contentEntity = new LoginBackUserBean.ContentEntity();
        LoginBackUserBean.ContentEntity.Velvonex_tokenEntity velvonex_tokenEntity = new LoginBackUserBean.ContentEntity.Velvonex_tokenEntity();
        velvonex_tokenEntity.setAccess_token(loginbackbean.getContent().getVelvonex_token().getAccess_token());
        velvonex_tokenEntity.setExpire(loginbackbean.getContent().getVelvonex_token().getExpire());
        velvonex_tokenEntity.setRefresh_token(loginbackbean.getContent().getVelvonex_token().getRefresh_token());
        contentEntity.setVelvonex_token(velvonex_tokenEntity);
        LoginBackUserBean.ContentEntity.UserEntity userEntity = new LoginBackUserBean.ContentEntity.UserEntity();
        userEntity.setUser_id(loginbackbean.getContent().getUser().getUser_id());
        contentEntity.setUser(userEntity);
        loginBackUserBean.setContent(contentEntity);
        loginBackUserBean.setMsg(loginbackbean.getMsg());
        loginBackUserBean.setRet(loginbackbean.getRet());
        // These two stored values are what the auto login in login and the requests in pay later
        // read back.
        SharedPreferencesHelper.put(AppConfig.USER_ID, loginBackUserBean.getContent().getUser().getUser_id());
        SharedPreferencesHelper.put(AppConfig.ACCESS_TOKEN, loginBackUserBean.getContent().getVelvonex_token().getAccess_token());
        Log.e("二验返回信息----user_id: " + loginBackUserBean.getContent().getUser().getUser_id());
        final TreeMap<String, Object> params = new TreeMap<>();
        JHUserBean userBean = new JHUserBean();
        userBean.setUser_id(loginBackUserBean.getContent().getUser().getUser_id());
        userBean.setOpenid("");
        userBean.setAge("");
        userBean.setGender("");
        userBean.setBirth("");
        userBean.setEmail("");
        // A stored USER_NAME accepted by StrUtil.isNumber is sent as mobile_phone with login type
        // "2"; any other name goes into user_name with type "1". When nothing is stored, the
        // default "" is the value tested.
        if (StrUtil.isNumber(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, "")))) {
            userBean.setLogin_type("2");
            userBean.setUser_name("");
            userBean.setMobile_phone(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, "")));
        } else {
            userBean.setLogin_type("1");
            userBean.setUser_name(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, "")));
            userBean.setMobile_phone("");
        }
        params.put("user", userBean);
        String namelist = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.COUNT_ACCOUNT, ""));
        String name = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""));
        String newnamelist="";
        // COUNT_ACCOUNT tracks repeat logins of the same name by concatenation. For name "ab": the
        // first login stores "ab" and count is 0 (newnamelist stays empty), the second gives
        // "abab" and 2, the third "ababab" and 3. A list of any other name restarts it.
        if (namelist.isEmpty() || !namelist.replace(name, "").isEmpty()) {
            SharedPreferencesHelper.remove(AppConfig.COUNT_ACCOUNT);
            SharedPreferencesHelper.put(AppConfig.COUNT_ACCOUNT, name);
        } else {
            newnamelist = namelist + SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, "");
            SharedPreferencesHelper.put(AppConfig.COUNT_ACCOUNT, newnamelist);
        }
        // For type "2" names the count is not recomputed, so the callback uses whatever value the
        // previous loginBack left on this singleton.
        if (!userBean.getLogin_type().equals("2")) {
           count = count(newnamelist, name);
        }
        UserBean userBeans = new UserBean();
        userBeans.setUser_id(loginBackUserBean.getContent().getUser().getUser_id());
        VelvonexTokenBean velvonexTokenBean = new VelvonexTokenBean();
        velvonexTokenBean.setAccess_token(loginBackUserBean.getContent().getVelvonex_token().getAccess_token());

        final TreeMap<String, Object> param = new TreeMap<>();
        param.put("velvonex_token", velvonexTokenBean);
        param.put("user", userBeans);
        // Sends the access token and user id; only a reply with ret 1 is parsed as UserInfoBean.
        new VolleyRequestManager().post(AppUrl.GETUSERINFO, param, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    UserInfoBean userInfoBean = new Gson().fromJson(object.toString(), UserInfoBean.class);
                    if (userInfoBean.getContent().getUser().getIs_bind_phone() == 0) {
                        // For name "ab" the count reaches 3 on the third consecutive login and
                        // BindActivity opens. Clearing COUNT_ACCOUNT makes the next login start
                        // again from "ab" with count 0, so an unbound user gets the prompt every
                        // third login.
                        if (count % 3 == 0 &&count != 0  ) {
                            context.startActivity(new Intent(context, BindActivity.class));
                            SharedPreferencesHelper.remove(AppConfig.COUNT_ACCOUNT);
                        } else {
                            // The log screen is skipped when ISQUICKGAME holds LOGIN_QUICK; the
                            // auto-login path in login sets it to LOGIN_COMMON.
                            if (!SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "").equals(AppConfig.LOGIN_QUICK)) {
                                context.startActivity(new Intent(context, LogActivity.class));
                            }
                        }
                    } else {
                        if (!SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "").equals(AppConfig.LOGIN_QUICK)) {
                            context.startActivity(new Intent(context, LogActivity.class));
                        }
                    }
                } else {
                    // Any ret other than 1 only shows the server message, and no screen opens.
                    ToastUtil.customToastGravity(context, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onFailure(int errCode, String strMsg) {
                ToastUtil.customToastGravity(context, strMsg, 3000, Gravity.CENTER, 0, 0);
            }
        });

    }
    /**
     * 切换账号
     *
     * @param logoutCallBackLister
     */
    public void logout(Context context, JHCallBackListener logoutCallBackLister) {
        // Only the flag is written, and the listener gets "" at once. The stored user id and token
        // remain, but the next login call opens the account login screen instead of logging in
        // automatically.
        SharedPreferencesHelper.put(AppConfig.ISSWITCH, true);
        logoutCallBackLister.onSuccess("");
    }

    /**
     * 登陆
     *
     * @param context
     * @param loginInfoCallBackListener
     */

    public void login(final Context context, JHCallBackListener<LoginInfoBean> loginInfoCallBackListener) {
        // Kept statically so the login screens and the auto-login callback report through the same
        // listener; each login call replaces it.
        Delegate.loginlistener = loginInfoCallBackListener;
        // ISFIRST_LOGIN is set only in loginBack, so until a loginBack has run the select-login
        // screen opens.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISFIRST_LOGIN, "")))) {
            context.startActivity(new Intent(context, SelelctLoginActiviy.class));
        } else {
            // The flag comes from logout and is cleared right after the screen opens, so only one
            // login call is diverted.
            if (Boolean.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISSWITCH, false).toString())) {
                context.startActivity(new Intent(context, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
                SharedPreferencesHelper.put(AppConfig.ISSWITCH, false);
            } else {
                SharedPreferencesHelper.put(AppConfig.ISAUTOMATICLOGIN, "");
                com.velvonex.plugin.jhlogin.ui.pay.UserBean userBean = new com.velvonex.plugin.jhlogin.ui.pay.UserBean();
                // Uses the user id and token stored by loginBack; when none are stored, the
                // default empty strings are sent.
                userBean.setUser_id(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ID, "").toString());
                VelvonexTokenBean velvonexTokenBean = new VelvonexTokenBean();
                velvonexTokenBean.setAccess_token(SharedPreferencesHelper.getSharedPreference(AppConfig.ACCESS_TOKEN, "").toString());
                final TreeMap<String, Object> params = new TreeMap<>();
                params.put("velvonex_token", velvonexTokenBean);
                params.put("user", userBean);
                new VolleyRequestManager().post(AppUrl.AUTOLOGIN, params, new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            // On success the listener receives only the authorize code, with
                            // switchaccount false, and ISQUICKGAME is marked LOGIN_COMMON for the
                            // log-screen check in loginBack.
                            LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                            LoginInfoBean loginInfoBean = new LoginInfoBean();
                            loginInfoBean.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                            loginInfoBean.setSwitchaccount(false);
                            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_COMMON);
                            Delegate.loginlistener.onSuccess(loginInfoBean);
                        } else {
                            ToastUtil.customToastGravity(context, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                            // A rejected token shows the server message and falls back to account
                            // login.
                            context.startActivity(new Intent(context, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String strMsg) {
                        // A network failure also falls back to account login, but shows no message
                        // and does not call the listener.
                        context.startActivity(new Intent(context, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
                    }
                });

            }
        }

    }

    /**
     * 支付
     *
     * @param context
     * @param extras
     * @param pluginCallbackListener
     */
    public void pay(final Context context, final OrdersBean extras, JHCallBackListener<OrderBean> pluginCallbackListener) {
        // Of the outcomes handled here, only a network failure of the first request reports to
        // this listener; the others open a screen or show a toast.
        Delegate.paylistener = pluginCallbackListener;
        final CpOrderBean cpOrderBean = new CpOrderBean();
        cpOrderBean.setCp_currency(extras.getCpCurrency());
        // cpMoney must be an integer string, because Integer.valueOf throws NumberFormatException
        // before any request is sent.
        cpOrderBean.setCp_money(Integer.valueOf(extras.getCpMoney()));
        cpOrderBean.setCp_order_no(extras.getCpOrderNo());
        CpOrderBean.ServerEntity serverEntity = new CpOrderBean.ServerEntity();
        serverEntity.setServer_id(extras.getServerId());
        serverEntity.setServer_name(extras.getServerName());
        cpOrderBean.setServer(serverEntity);
        CpOrderBean.ProductEntity productEntity = new CpOrderBean.ProductEntity();
        productEntity.setProduct_id(extras.getProductId());
        productEntity.setProduct_name(extras.getProductName());
        cpOrderBean.setProduct(productEntity);
        CpOrderBean.RoleEntity roleEntity = new CpOrderBean.RoleEntity();
        roleEntity.setRole_id(extras.getRoleId());
        roleEntity.setRole_name(extras.getRoleName());
        cpOrderBean.setRole(roleEntity);
        cpOrderBean.setNotify_url(extras.getNotify_url());

        final OrderBean bean = new OrderBean();
        bean.setRatio(JhConfigBean.getInstance().getRatio());
        com.velvonex.plugin.jhlogin.ui.pay.UserBean userBean = new com.velvonex.plugin.jhlogin.ui.pay.UserBean();
        userBean.setUser_id(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ID, "")));
        bean.setUserBean(userBean);
        bean.setCpOrderBean(cpOrderBean);
        VelvonexTokenBean velvonexTokenBean = new VelvonexTokenBean();
        velvonexTokenBean.setAccess_token(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ACCESS_TOKEN, "")));
        bean.setVelvonexTokenBean(velvonexTokenBean);
        // These params go only to the GETUSERINFO request; the first request sends an empty map.
        final TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_token", velvonexTokenBean);
        params.put("user", userBean);
        // The reply's certification_switch picks the path: 1 checks the user's certification, 0
        // opens PayActivity directly, and any other value shows a toast.
        new VolleyRequestManager().post(AppUrl.GETJUNHAIPARAMS, new TreeMap<String, Object>(), new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    ForceRealNameBean forceRealNameBean = new Gson().fromJson(object.toString(), ForceRealNameBean.class);
                    if (forceRealNameBean.getContent().getVelvonex_params().getCertification_switch() == 1) {
                        new VolleyRequestManager().post(AppUrl.GETUSERINFO, params, new RequestCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                                if (baseBean.getRet() == 1) {
                                    UserInfoBean userInfoBean = new Gson().fromJson(object.toString(), UserInfoBean.class);
                                    // An uncertified user sees AuthenticationActivity only while
                                    // ISFIRSR_AUTHENTICATION is empty. Marking it "isfirst" sends
                                    // later payments to PayActivity until init clears the mark.
                                    if (userInfoBean.getContent().getUser().getIs_certification() == 0) {
                                        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISFIRSR_AUTHENTICATION, "")))) {
                                            SharedPreferencesHelper.put(AppConfig.ISFIRSR_AUTHENTICATION, "isfirst");
                                            context.startActivity(new Intent(context, AuthenticationActivity.class).putExtra("order", bean));
                                        } else {
                                            context.startActivity(new Intent(context, PayActivity.class).putExtra("order", bean));
                                        }
                                    } else {
                                        context.startActivity(new Intent(context, PayActivity.class).putExtra("order", bean));
                                    }
                                } else {
                                    ToastUtil.customToastGravity(context, ""+baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                                }
                            }

                            @Override
                            public void onFailure(int errCode, String strMsg) {
                                ToastUtil.customToastGravity(context, strMsg, 3000, Gravity.CENTER, 0, 0);
                            }
                        });
                    } else if (forceRealNameBean.getContent().getVelvonex_params().getCertification_switch() == 0) {
                        context.startActivity(new Intent(context, PayActivity.class).putExtra("order", bean));
                    } else {
                        ToastUtil.customToastGravity(context,"实名制状态码不存在", 3000, Gravity.CENTER, 0, 0);
                    }
                }else {
                    ToastUtil.customToastGravity(context,""+baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onFailure(int errCode, String strMsg) {
                ToastUtil.customToastGravity(context, strMsg, 3000, Gravity.CENTER, 0, 0);
                // A failed request both shows the message and reports the error code to the pay
                // listener.
                Delegate.paylistener.onFailure(errCode, strMsg);
            }
        });
    }

    /**
     * 统计 item 在 str 中出现的次数（可重叠）
     */
    public static int count(String str, String item) {
        // Steps one character past each match, so overlaps count: count("aaa","aa") is 2,
        // count("ababab","ab") is 3; an empty item counts 0.
        int pos = 0;
        int count = 0;
        while (true) {
            pos = str.indexOf(item, pos);
            // The empty-item check is needed because indexOf matches an empty item at every
            // position; without it, a string of length 3 would count 4.
            if (-1 == pos || item.isEmpty()) {
                break;
            }
            pos++;
            count++;
        }
        return count;
    }
}
