/*
 * Runs the register and login requests for the register screen and reports results to a
 * RegisterView. Each call shows loading, posts the user bean under the key "velvonex_user" through
 * a new VolleyRequestManager, and hides loading in both the success and failure callbacks. A reply
 * counts as a success only when ret is 1; any other reply shows its msg as an error. A successful
 * login also passes the authorize code on to Delegate.loginlistener.
 */
package com.velvonex.plugin.jhlogin.ui.register;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class RegistPresenter extends BasePresenter<RegisterView> {
    /**
     * This is the view that is set in the constructor. Every callback below reports through it.
     */
    private RegisterView mvpRegistView;

    public RegistPresenter(RegisterView mViews) {
        mvpRegistView = mViews;
    }

    /**
     * On success the BaseBean goes to register(). In RegisterActivity, register() then calls
     * accountlogin with the same credentials, so one tap both registers and logs in.
     */
    public void doRegister(JHUserBean velvonex_user) {
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager requestManager = new VolleyRequestManager();
        requestManager.post(AppUrl.REGIST_ACCOUNT, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                mvpRegistView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object
                        .toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    mvpRegistView.register(baseBean);
                } else {
                    // Prefixing with "" turns the message into a string even if it is null, in
                    // which case the text shown is "null".
                    mvpRegistView.showError("" + baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                mvpRegistView.hideLoading();
                mvpRegistView.showError(message);
            }
        });
    }

    public void accountlogin(JHUserBean velvonex_user) {
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager requestManager = new VolleyRequestManager();
        requestManager.post(AppUrl.LOGIN_ACCOUNT, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                mvpRegistView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object
                        .toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    // The same response body is parsed a second time, as a LoginBean, to reach the
                    // content and token fields that BaseBean does not carry.
                    LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                    // The view is told first, so it can store the account. Only then does the
                    // login listener receive the authorize code.
                    mvpRegistView.login_account(loginBean);
                    LoginInfoBean bean = new LoginInfoBean();
                    bean.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                    Delegate.loginlistener.onSuccess(bean);
                } else {
                    mvpRegistView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                mvpRegistView.hideLoading();
                mvpRegistView.showError(message);
            }
        });
    }
}
