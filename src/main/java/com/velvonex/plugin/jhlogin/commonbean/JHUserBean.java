/*
 * Collects a user's ids, profile fields, login type, name, phone and password as strings. Only
 * login_type has a getter. The other fields are write-only in this class.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 用户信息，请求时放在 "user" 或 "velvonex_user" 下
 */
public class JHUserBean {
    private String user_id;
    private String openid;
    /**
     * Age is kept as text, so no numeric range is checked.
     */
    private String age;
    private String gender;
    private String birth;
    private String email;
    private String login_type;
    private String user_name;
    private String mobile_phone;
    /**
     * Stored exactly as given; nothing here transforms the value.
     */
    private String password;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
