package com.velvonex.plugin.jhlogin.ui.authentication;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

/**
 * Called by the presenter only after the server returned ret == 1.
 */
public interface AuthenticationView extends BaseView {
    /**
     * 实名认证
     *
     * @param baseBean
     */
    void certification(BaseBean baseBean);
}
