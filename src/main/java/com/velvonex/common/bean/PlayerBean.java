/*
 * Carries only a result code for a channel role query; it can be set but has no getter.
 */
package com.velvonex.common.bean;

/**
 * 渠道角色信息的查询结果
 */
public class PlayerBean {
    /**
     * ret_code	int	查询结果码
     */
    private int retCode;

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
