package com.velvonex.common.bean;

/**
 * 游戏下单的订单信息。Plugins receive this bean as is and read its declared fields by name, so
 * the amount and currency are kept in the fields money and currency.
 */
public class OrdersBean {
    /**
     * cp_order_no	String	游戏订单号
     * money	String	金额（分）
     * currency	String	币种
     * notify_url	String	支付回调地址
     * pay_info	String	商品描述
     * product_id	String	商品id
     * product_name	String	商品名称
     * product_count	String	商品数量
     * role_id	String	角色id
     * role_name	String	角色名称
     * server_id	String	服务器id
     * server_name	String	服务器名称
     * pay_type	String	支付方式
     * payurl	String	支付地址
     * pay_success	boolean	是否支付成功
     */
    private String cpOrderNo;
    private String money;
    private String currency;
    private String notifyUrl;
    private String payInfo;
    private String productId;
    private String productName;
    private String productCount;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String payType;
    private String payurl;
    private boolean paySuccess;

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public String getCpMoney() {
        return money;
    }

    public void setCpMoney(String cpMoney) {
        this.money = cpMoney;
    }

    public String getCpCurrency() {
        return currency;
    }

    public void setCpCurrency(String cpCurrency) {
        this.currency = cpCurrency;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }
}
