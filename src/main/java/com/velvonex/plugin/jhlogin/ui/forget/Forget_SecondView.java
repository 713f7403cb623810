/*
 * Callback contract for the password-recovery screen: the BaseView methods plus forgetPassword,
 * which Forget_SecondPresenter calls when the server returns ret 1.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface Forget_SecondView extends BaseView {
    //更改成功
    void forgetPassword(BaseBean baseBean);
}
