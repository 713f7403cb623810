/*
 * Holds only the pay type chosen for an order request.
 */
package com.velvonex.common.net.bean;

/**
 * 下单时的支付方式
 */
public class PaymentBean {
    private String pay_type;

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
