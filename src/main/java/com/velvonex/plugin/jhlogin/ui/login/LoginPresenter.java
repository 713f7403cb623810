/*
 * Runs the login screen's network calls. Each public method shows the loading indicator, posts a
 * key-sorted parameter map to one endpoint, and on reply hides the indicator and reads ret from
 * the common response envelope. A ret of 1 sends the parsed result to the matching LoginView
 * callback; any other ret, or a transport failure, shows a message through showError. The register
 * and both login paths then also pass the authorize code to the static Delegate.loginlistener,
 * after the view has been told.
 */
package com.velvonex.plugin.jhlogin.ui.login;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * The view every method reports to; it is set only in the constructor, so a presenter stays
     * bound to one view for its whole life.
     */
    private LoginView mvpRegistView;

    public LoginPresenter(LoginView mViews) {
        this.mvpRegistView = mViews;
    }


    /**
     * Registers by phone. On ret 1 it tells the view through regist_Phone and then calls
     * Delegate.loginlistener with the authorize code, so a successful registration reaches the
     * listener the same way a login does.
     */
    public void phoneRegister(PhoneBean velvonex_user) {
        // Shown before the request is sent; every path through the callback below hides it again,
        // on success and on failure.
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        // The bean travels under the key velvonex_user, and TreeMap keeps the params sorted by key.
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager volleyRequestManager = new VolleyRequestManager();
        volleyRequestManager.post(AppUrl.REGIST_PHONE, params, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                mvpRegistView.hideLoading();
                // The reply text is parsed twice: first into BaseBean only to read ret and msg,
                // then, when ret is 1, into the full LoginBean from the same text.
                BaseBean baseBean = new Gson().fromJson(data.toString(), BaseBean.class);
                // Only ret == 1 counts as success; for example, ret 0 or ret -1 both take the else
                // branch and show the server's msg.
                if (baseBean.getRet() == 1) {
                    LoginBean  loginBean = new Gson().fromJson(data.toString(), LoginBean.class);

                    LoginInfoBean loginInfoBean = new LoginInfoBean();

                    // Assumes content and velvonex_token are both present whenever ret is 1. Only
                    // the authorize code is passed on to the login listener.
                    loginInfoBean.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());

                    mvpRegistView.regist_Phone(loginBean);

                    // Delegate.loginlistener is dereferenced without a check, so it must be
                    // assigned before this reply arrives.
                    Delegate.loginlistener.onSuccess(loginInfoBean);
                } else {
                    mvpRegistView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // errCode is not used; only the transport message reaches the user.
                mvpRegistView.hideLoading();
                mvpRegistView.showError(msg);
            }
        });
    }

    /**
     * Requests a verification code, with the phone bean under user and type under scene. On
     * success it only forwards the bare envelope to sendCode; no listener is notified.
     */
    public void sencode(MobileBean mobileBean,String type) {
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mobileBean);
        params.put("scene", type);
        VolleyRequestManager volleyRequestManager = new VolleyRequestManager();
        volleyRequestManager.post(AppUrl.SENDCODE, params, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                mvpRegistView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(data.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    mvpRegistView.sendCode(baseBean);
                }else {
                    mvpRegistView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mvpRegistView.hideLoading();
                mvpRegistView.showError(msg);
            }
        });
    }
    /**
     * Same flow as phoneRegister, but posted to LOGIN_PHONE, with the result delivered through
     * login_phone before the listener receives the authorize code.
     */
    public void phonelogin(PhoneBean velvonex_user) {
        mvpRegistView.showLoading();

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager volleyRequestManager = new VolleyRequestManager();
        volleyRequestManager.post(AppUrl.LOGIN_PHONE, params, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
               mvpRegistView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(data.toString(), BaseBean.class);
                if (baseBean.getRet() == 1){
                   LoginBean likeBean = new Gson().fromJson(data.toString(), LoginBean.class);

                    mvpRegistView.login_phone(likeBean);

                    LoginInfoBean loginInfoBean = new LoginInfoBean();

                    // As in phoneRegister, content and velvonex_token must both be present
                    // whenever ret is 1.
                    loginInfoBean.setAuthorizeCode(likeBean.getContent().getVelvonex_token().getAuthorize_code());

                    Delegate.loginlistener.onSuccess(loginInfoBean);
                }else {
                    mvpRegistView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mvpRegistView.hideLoading();
                mvpRegistView.showError(msg);
            }
        });
    }

    /**
     * Account login: sends a JHUserBean instead of a PhoneBean under the same velvonex_user key
     * and reports through login_account.
     */
    public void accountlogin(JHUserBean velvonex_user) {
        mvpRegistView.showLoading();

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager volleyRequestManager = new VolleyRequestManager();
        volleyRequestManager.post(AppUrl.LOGIN_ACCOUNT, params, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                mvpRegistView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(data.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    LoginBean accoutBean = new Gson().fromJson(data.toString(), LoginBean.class);

                    mvpRegistView.login_account(accoutBean);

                    LoginInfoBean loginInfoBean = new LoginInfoBean();

                    loginInfoBean.setAuthorizeCode(accoutBean.getContent().getVelvonex_token().getAuthorize_code());

                    Delegate.loginlistener.onSuccess(loginInfoBean);
                } else {
                    mvpRegistView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mvpRegistView.hideLoading();
                mvpRegistView.showError(msg);
            }
        });
    }
}
