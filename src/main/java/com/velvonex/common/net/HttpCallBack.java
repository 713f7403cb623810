package com.velvonex.common.net;

/**
 * HttpUrl 请求结果回调：onSuccess 带服务器返回的内容，onFailure 带 HTTP 状态码和说明，
 * 连接不上、超时或读写出错时为 -1 和异常说明
 */
public interface HttpCallBack {
    void onSuccess(Object result);

    void onFailure(int errorCode, String errorMsg);
}
