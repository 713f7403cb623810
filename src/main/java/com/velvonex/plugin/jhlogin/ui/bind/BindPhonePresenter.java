/*
 * Presenter for the phone-binding screen. Each method shows the loading indicator, posts a TreeMap
 * of parameters through a new VolleyRequestManager, and hides the indicator when any reply
 * arrives. Gson parses the reply into BaseBean. A ret of 1 goes to the view's success method; any
 * other value goes to showError with the server message, and a transport failure goes to showError
 * with the failure message.
 */
package com.velvonex.plugin.jhlogin.ui.bind;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.commonbean.UserBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {
    /**
     * Every callback in both request methods goes through this field.
     */
    private BindPhoneView bindPhoneView;

    public BindPhonePresenter(BindPhoneView mViews) {
        this.bindPhoneView = mViews;
    }

    public void bindPhone(UserBean userBean, VelvonexTokenBean keyBean) {
        bindPhoneView.showLoading();
        // TreeMap keeps keys in sorted order, so "velvonex_token" comes before "user" in the
        // parameters.
        TreeMap<String, Object> params = new TreeMap<>();
        // Keys sort in string order, so user comes before velvonex_token in the map.
        params.put("user", userBean);
        params.put("velvonex_token", keyBean);
        new VolleyRequestManager().post(AppUrl.BINDPHONE, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                bindPhoneView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                // Only ret 1 counts as success; for every other value the server's msg is shown.
                if (baseBean.getRet() == 1) {
                    bindPhoneView.bindPhone(baseBean);
                } else {
                    bindPhoneView.showError(baseBean.getMsg());
                }

            }

            @Override
            public void onFailure(int errCode, String message) {
                bindPhoneView.hideLoading();
                bindPhoneView.showError(message);
            }
        });
    }

    public void sencode(MobileBean mobileBean, String type) {
        bindPhoneView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mobileBean);
        // The caller supplies the scene string; BindActivity passes bind_phone.
        params.put("scene", type);
        new VolleyRequestManager().post(AppUrl.SENDCODE, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                bindPhoneView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    bindPhoneView.sendCode(baseBean);
                } else {
                    bindPhoneView.showError(baseBean.getMsg());
                }

            }

            @Override
            public void onFailure(int errCode, String message) {
                bindPhoneView.hideLoading();
                bindPhoneView.showError(message);
            }
        });
    }
}
