/*
 * Read-only mirror of the order reply: content holds payment, with a payment number and notify
 * address, and pay_params, with the pay address. There are only getters, so the values come from
 * deserialization.
 */
package com.velvonex.common.net.bean;

/**
 * 下单（ORDER）的返回：content.payment 为服务器的支付单，content.pay_params 为支付参数
 */
public class PayBean {
    /**
     * Null when the reply has no content; each nested getter can likewise return null.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private PaymentEntity payment;
        private Pay_paramsEntity pay_params;

        public PaymentEntity getPayment() {
            return payment;
        }

        public Pay_paramsEntity getPay_params() {
            return pay_params;
        }

        public static class PaymentEntity {
            private String payment_no;
            private String notify_url;

            public String getPayment_no() {
                return payment_no;
            }

            public String getNotify_url() {
                return notify_url;
            }
        }

        public static class Pay_paramsEntity {
            private String pay_url;

            public String getPay_url() {
                return pay_url;
            }
        }
    }
}
