/*
 * Callbacks LoginPresenter invokes on success: three carry the parsed LoginBean, and sendCode gets
 * the bare response envelope.
 */
package com.velvonex.plugin.jhlogin.ui.login;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

public interface LoginView extends BaseView {
    void regist_Phone(LoginBean loginBean);

    void login_phone(LoginBean likeBean);

    void login_account(LoginBean accoutBean);

    void sendCode(BaseBean baseBean);
}
