package com.velvonex.plugin.jhlogin.ui.pay;

import com.velvonex.plugin.jhlogin.commonbean.CpOrderBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;

import java.io.Serializable;

/**
 * 支付订单
 * Travels to PayActivity as the "order" extra, so it and every bean it holds are Serializable.
 * Gson writes the fields under these names when the page asks for the order.
 */
public class OrderBean implements Serializable {
    private String ratio;
    private UserBean userBean;
    private VelvonexTokenBean velvonexTokenBean;
    private CpOrderBean cpOrderBean;
    private PayTypeBean payTypeBean;
    private String payurl;
    private String payType;

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public VelvonexTokenBean getVelvonexTokenBean() {
        return velvonexTokenBean;
    }

    public void setVelvonexTokenBean(VelvonexTokenBean velvonexTokenBean) {
        this.velvonexTokenBean = velvonexTokenBean;
    }

    public CpOrderBean getCpOrderBean() {
        return cpOrderBean;
    }

    public void setCpOrderBean(CpOrderBean cpOrderBean) {
        this.cpOrderBean = cpOrderBean;
    }

    public void setPayTypeBean(PayTypeBean payTypeBean) {
        this.payTypeBean = payTypeBean;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
