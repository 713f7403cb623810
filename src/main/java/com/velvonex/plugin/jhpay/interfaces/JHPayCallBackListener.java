package com.velvonex.plugin.jhpay.interfaces;

/**
 * 支付结果回调，called on the main thread.
 */
public interface JHPayCallBackListener<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
