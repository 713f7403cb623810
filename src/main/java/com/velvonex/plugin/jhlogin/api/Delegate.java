/*
 * Holds the pending login and pay callbacks in two public static fields. Whichever code assigned a
 * field last is the one notified, and nothing here clears them.
 */
package com.velvonex.plugin.jhlogin.api;

import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;

/**
 * 登录、支付回调的持有者：JHLoginPlugin 的 login/pay 写入，各界面成功后回调
 */
public class Delegate {
    public static JHCallBackListener<LoginInfoBean> loginlistener;
    public static JHCallBackListener<OrderBean> paylistener;
}
