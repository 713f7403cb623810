package com.velvonex.plugin.jhlogin.ui.bind;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

/**
 * 绑定手机的回调，只在服务器返回 ret 1 后调用
 */
public interface BindPhoneView extends BaseView {
    //绑定成功
    void bindPhone(BaseBean baseBean);

    //验证码已发送
    void sendCode(BaseBean baseBean);
}
