package com.velvonex.plugin.jhlogin.ui.pay;

import java.io.Serializable;
import java.util.List;

/**
 * PAYTYPELIST 的返回：the pay types open for this ad id. It is stored on the order and goes to the
 * page with it, so only Gson reads the fields.
 */
public class PayTypeBean implements Serializable {
    private int ret;
    private String msg;
    private ContentEntity content;

    public static class ContentEntity implements Serializable {
        private List<PayTypeEntity> pay_type;
    }

    public static class PayTypeEntity implements Serializable {
        private String type;
        private String name;
    }
}
