/*
 * Receives either a typed success result or a failure code and message.
 */
package com.velvonex.common.interfaces;

public interface CallBackListener<T> {
    void onSuccess(T obj);

    void onFailure(int code, String msg);
}
