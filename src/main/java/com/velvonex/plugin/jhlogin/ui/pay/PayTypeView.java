/*
 * Receives the pay types fetched by PayTypePresenter on success.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import com.velvonex.plugin.jhlogin.base.BaseView;

public interface PayTypeView extends BaseView {
    void getpaytype(PayTypeBean payTypeBean);
}
