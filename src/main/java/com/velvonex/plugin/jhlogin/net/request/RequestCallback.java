/*
 * Receives the outcome of one VolleyRequestManager post: either the response text or an error code
 * and message.
 */
package com.velvonex.plugin.jhlogin.net.request;

/**
 * 网络请求回调：onSuccess 为服务器返回的文本，onFailure 为状态码和错误信息
 */
public interface RequestCallback {
    void onSuccess(Object object);

    void onFailure(int errCode, String strMsg);
}
