/*
 * Declares six callbacks an implementer supplies: init with a Context, then login, pay, register,
 * exit and logout, each taking a Context, with login and pay also taking an untyped Object bean.
 */
package com.velvonex.base.interfaces;

import android.content.Context;

/**
 * @Description: 游戏接口
 */
public interface CustomInterface {

    void init(Context context);

    void onLogin(Context activity, Object playerBean);

    void onPay(Context activity, Object orderBean);

    void onRegister(Context activity);

    void onExit(Context activity);

    void onLogout(Context activity);
}
