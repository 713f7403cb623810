/*
 * Holds a single pay_type string, which is set and never read back here.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 支付方式，下单时放在 "payment" 下
 */
public class PaymentBean {
    private String pay_type;

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
