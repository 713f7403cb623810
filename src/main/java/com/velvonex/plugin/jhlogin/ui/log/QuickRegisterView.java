package com.velvonex.plugin.jhlogin.ui.log;

import com.velvonex.plugin.jhlogin.base.BaseView;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;

/**
 * 快速游戏的回调，只在服务器返回 ret 1 后调用
 */
public interface QuickRegisterView extends BaseView {
    //快速注册成功
    void regist(QuickRegisterBean quickRegisterBean);

    //登录成功
    void login(LoginBean loginBean);
}
