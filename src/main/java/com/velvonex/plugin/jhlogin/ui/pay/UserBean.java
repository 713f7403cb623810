package com.velvonex.plugin.jhlogin.ui.pay;

import java.io.Serializable;

/**
 * 支付用户，只带 user_id；posted as "user" with the order.
 */
public class UserBean implements Serializable {
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
