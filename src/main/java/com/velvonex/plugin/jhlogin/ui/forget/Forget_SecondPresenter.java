/*
 * Sends a password-recovery request for a user and reports the outcome to a Forget_SecondView.
 * forgetPassword shows the view's loading state and posts the user bean to the recovery endpoint.
 * When the reply arrives it hides loading, then passes either the parsed result or an error
 * message to the view. A reply whose ret is not 1 counts as an error and carries the server's msg.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class Forget_SecondPresenter  extends BasePresenter<Forget_SecondView> {

    /**
     * The view given to the constructor; every result of the request is reported through it.
     */
    private Forget_SecondView  forget_secondView;

    public Forget_SecondPresenter(Forget_SecondView mViews){

        this.forget_secondView = mViews;
    }


    //找回密码请求
    public void  forgetPassword(VelvonexUserBean  velvonexUserBean){
        forget_secondView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonexUserBean);
        new VolleyRequestManager().post(AppUrl.FORGETPASSWORD, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                forget_secondView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                // Only ret 1 reaches forgetPassword on the view; any other value shows the
                // server's msg as an error.
                if(baseBean.getRet()==1){
                    forget_secondView.forgetPassword(baseBean);
                }else{
                    forget_secondView.showError(baseBean.getMsg());
                }
            }
            @Override
            public void onFailure(int errCode, String message) {
                forget_secondView.hideLoading();
                forget_secondView.showError(message);
            }
        });

    }

}
