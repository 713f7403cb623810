/*
 * Holds the request time in milliseconds as a string, which can only be set.
 */
package com.velvonex.common.net.bean;

/**
 * 请求时间（毫秒）
 */
public class TimeBean {
    private String request_time;

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }
}
