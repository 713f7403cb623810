/*
 * Holds a phone number and a verification code as strings. Both are write-only here, and nothing
 * checks their format.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 手机号和验证码，请求时放在 "user" 下
 */
public class MobileBean {
    private String mobile_phone;
    private String verify_code;

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
