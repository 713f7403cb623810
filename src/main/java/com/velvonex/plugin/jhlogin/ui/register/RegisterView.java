/*
 * Callbacks through which RegistPresenter reports register and login outcomes back to the register
 * screen.
 */
package com.velvonex.plugin.jhlogin.ui.register;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

/**
 * @description 注册回调
 */
public interface RegisterView extends BaseView{
    void register(BaseBean baseBean);

    void loginFailed(String code, String data);

    void login_account(LoginBean baseBean);
}
