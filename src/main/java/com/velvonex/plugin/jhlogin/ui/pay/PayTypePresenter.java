/*
 * Fetches the pay types for one ad id. getpaytype posts the ADBean under the key ad to PAYTYPELIST
 * and shows loading until the reply. When ret is 1 it passes a PayTypeBean to the view; otherwise
 * it shows the server or transport message.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.ADBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class PayTypePresenter extends BasePresenter<PayTypeView> {
    private PayTypeView mvpRegistView;

    public PayTypePresenter(PayTypeView mViews) {
        this.mvpRegistView = mViews;
    }

    public void getpaytype(ADBean adBean) {
        mvpRegistView.showLoading();

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("ad", adBean);
        VolleyRequestManager volleyRequestManager = new VolleyRequestManager();
        volleyRequestManager.post(AppUrl.PAYTYPELIST, params, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                mvpRegistView.hideLoading();
                // The reply text is parsed twice: first into BaseBean to test ret, then into
                // PayTypeBean from the same text.
                BaseBean baseBean = new Gson().fromJson(data.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    PayTypeBean payTypeBean = new Gson().fromJson(data.toString(), PayTypeBean.class);

                    mvpRegistView.getpaytype(payTypeBean);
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
