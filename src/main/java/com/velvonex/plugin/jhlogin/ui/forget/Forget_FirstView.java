/*
 * View callbacks the presenter calls after a code request or a code check succeeds, in addition to
 * what BaseView declares.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BaseView;

public interface Forget_FirstView extends BaseView {
    /**
     * 发送验证码
     *
     * @param baseBean
     */
    void sendcode(BaseBean baseBean);

    /**
     * 检测验证码
     *
     * @param baseBean
     */
    void verifyCode(BaseBean baseBean);
}
