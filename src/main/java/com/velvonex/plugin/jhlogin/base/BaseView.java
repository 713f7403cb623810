package com.velvonex.plugin.jhlogin.base;

/**
 * MVP 的 View 公共回调
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(String error);
}
