/*
 * Runs the two requests behind quick play and sends their results back to a QuickRegisterView.
 * doRegister posts an ad bean to create an account and passes the parsed QuickRegisterBean to
 * regist. accountlogin posts user credentials, passes the LoginBean to login and then reports its
 * authorize code to Delegate.loginlistener. Each request shows loading first and hides it before
 * any result or error reaches the view, and a reply with ret other than 1 becomes showError with
 * the server's msg.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.ADBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class QuickRegistPresenter extends BasePresenter<QuickRegisterView> {

    private QuickRegisterView  mvpRegistView;

    public QuickRegistPresenter(QuickRegisterView mViews){
        this.mvpRegistView = mViews;
    }


    //注册请求
    public void  doRegister(ADBean adBean){
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("ad", adBean);
        new VolleyRequestManager().post(AppUrl.QUICKREGISTER, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                mvpRegistView.hideLoading();
                // The reply is parsed twice: first as BaseBean to read ret and msg, then, only
                // when ret is 1, as the full QuickRegisterBean.
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if(baseBean.getRet()==1){
                    QuickRegisterBean quickRegisterBean =  new Gson().fromJson(object.toString(), QuickRegisterBean.class);
                    mvpRegistView.regist(quickRegisterBean);
                }else{
                    mvpRegistView.showError(baseBean.getMsg());
                }
            }
            @Override
            public void onFailure(int errCode, String message) {
                mvpRegistView.hideLoading();
                // Transport failures reach showError with the request layer's message; LogActivity
                // closes on this only while no account exists yet.
                mvpRegistView.showError(message);
            }
        });
    }


    //账号登录
    public void accountlogin(JHUserBean velvonex_user ){
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonex_user);
        new VolleyRequestManager().post(AppUrl.LOGIN_ACCOUNT, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                mvpRegistView.hideLoading();
                BaseBean baseBean  = new Gson().fromJson(object.toString(), BaseBean.class);
                if(baseBean.getRet()==1){
                    LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                    // login runs before the host callback, so the account list is saved before the
                    // host learns of the login.
                    mvpRegistView.login(loginBean);

                    //返回登录用户信息
                    LoginInfoBean loginInfoBean = new LoginInfoBean();
                    // The authorize code from the reply's token is the only login data handed to
                    // the host.
                    loginInfoBean.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                    Delegate.loginlistener.onSuccess(loginInfoBean);
                }else{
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
