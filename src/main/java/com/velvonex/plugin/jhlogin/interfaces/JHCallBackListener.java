/*
 * Generic result callback for plugin operations: success delivers a value of type T, failure an
 * error code and message.
 */
package com.velvonex.plugin.jhlogin.interfaces;

/**
 * 插件结果回调：onSuccess 带结果，onFailure 带错误码和信息
 */
public interface JHCallBackListener<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
