/*
 * Setter-only holder for a phone number and code; Gson writes the fields under these names as JSON
 * keys.
 */
package com.velvonex.plugin.jhlogin.ui.login;

/**
 * 手机号登录的参数，放在 "velvonex_user" 下
 */
public class PhoneBean {
    private String mobile_phone;
    private String verify_code;

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
