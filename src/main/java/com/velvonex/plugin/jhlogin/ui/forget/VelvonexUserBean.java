/*
 * Setter-only holder for the phone, new password and code; Gson serializes the fields by name, so
 * renaming one changes the JSON key sent.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

/**
 * 找回密码的参数，放在 "velvonex_user" 下
 */
public class VelvonexUserBean {
    private String mobile_phone;
    private String password;
    private String verify_code;

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
