/*
 * Runs the two network calls of the first recovery step: requesting a code and checking it. Both
 * show loading, post a TreeMap with the MobileBean under user and a scene string, and hide loading
 * on any outcome. Gson parses the reply into BaseBean. A ret of 1 calls the matching view method,
 * other values show the server message, and failures show the failure message.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class Forget_FirstPresenter extends BasePresenter<Forget_FirstView> {
    private Forget_FirstView forget_firstView;

    public Forget_FirstPresenter(Forget_FirstView mViews) {
        this.forget_firstView = mViews;
    }

    /**
     * type becomes the scene parameter; Forget_FirstActivity passes forget_password.
     */
    public void sencode(MobileBean mobileBean, String type) {
        forget_firstView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mobileBean);
        params.put("scene", type);
        new VolleyRequestManager().post(AppUrl.SENDCODE, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                forget_firstView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    forget_firstView.sendcode(baseBean);
                } else {
                    forget_firstView.showError(baseBean.getMsg());
                }

            }

            @Override
            public void onFailure(int errCode, String message) {
                forget_firstView.hideLoading();
                forget_firstView.showError(message);
            }
        });
    }

    /**
     * id is sent as the scene parameter. The caller fills user with both the phone number and the
     * entered code.
     */
    public void verifyCode(String id, MobileBean user) {
        forget_firstView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", user);
        params.put("scene", id);
        new VolleyRequestManager().post(AppUrl.VERIFYCODE, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                forget_firstView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                // Only ret 1 leads to verifyCode, which moves on to the next step.
                if (baseBean.getRet() == 1) {
                    forget_firstView.verifyCode(baseBean);
                } else {
                    forget_firstView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                forget_firstView.hideLoading();
                forget_firstView.showError(message);
            }
        });
    }

}
