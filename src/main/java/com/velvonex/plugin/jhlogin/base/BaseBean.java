/*
 * Carries the ret code and msg text that server replies share. It has plain getters and setters
 * and checks nothing.
 */
package com.velvonex.plugin.jhlogin.base;

/**
 * 服务器返回的公共部分：ret 为 1 表示成功，msg 为提示信息
 */
public class BaseBean {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
