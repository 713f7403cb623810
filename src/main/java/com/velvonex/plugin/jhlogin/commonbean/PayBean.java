/*
 * Maps content.pay_params.pay_url. There are getters only, so content and pay_params stay null
 * unless they are filled from outside and must be checked before pay_url is read.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 下单接口的返回：pay_url 为支付地址
 */
public class PayBean {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private Pay_paramsEntity pay_params;

        public Pay_paramsEntity getPay_params() {
            return pay_params;
        }

        public static class Pay_paramsEntity {
            private String pay_url;

            public String getPay_url() {
                return pay_url;
            }
        }
    }
}
