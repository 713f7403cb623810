/*
 * Builds the certification request and turns the server reply into calls on AuthenticationView.
 * The view is told to show loading, then the user and token beans plus the two strings are posted
 * to CERTIFICATION through VolleyRequestManager. The reply is parsed as BaseBean: ret 1 reaches
 * certification, any other ret shows the server's msg, and a network failure shows its message.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;
import com.velvonex.plugin.jhlogin.ui.pay.UserBean;

import java.util.TreeMap;

/**
 * Posts the real name and ID-card number with the user and token to CERTIFICATION.
 */
public class AuthenticationPresenter extends BasePresenter<AuthenticationView> {
    /**
     * Held here and used for every callback of the request.
     */
    private AuthenticationView authenticationView;

    public AuthenticationPresenter(AuthenticationView mViews) {
        this.authenticationView = mViews;
    }

    public void certification(UserBean userBean, VelvonexTokenBean velvonexTokenBean, String realName, String idCard) {
        authenticationView.showLoading();
        // Only the caller's fields go in here; VolleyRequestManager adds the ids and the sign to
        // this same map.
        TreeMap<String, Object> params = new TreeMap<>();
        // The beans are written as nested JSON objects, both in the body and in the signed string.
        params.put("user", userBean);
        params.put("velvonex_token", velvonexTokenBean);
        params.put("real_name", realName);
        params.put("id_card", idCard);
        new VolleyRequestManager().post(AppUrl.CERTIFICATION, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // Loading is hidden before the result is dispatched on both paths, so the dialog
                // closes even when an error toast follows.
                authenticationView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    authenticationView.certification(baseBean);
                } else {
                    authenticationView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                authenticationView.hideLoading();
                authenticationView.showError(message);
            }
        });
    }
}
