/*
 * Holds an order's fields as strings: money and currency, order number, notify URL, payment
 * details, product, role and server. Most fields have both a getter and a setter. payInfo,
 * payType, payurl and productCount have setters only, so code that receives this bean cannot read
 * them back through it.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 插件的订单信息，由 VelvoNexSDK 从公共的 OrdersBean 逐项复制
 */
public class OrdersBean {
    private String cpCurrency;
    /**
     * cpMoney is a string here but the int cp_money in CpOrderBean, so moving an amount between
     * them needs parsing. For example, "6" parses to 6, while "6.5" makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String cpMoney;
    private String cpOrderNo;
    /**
     * notify_url keeps its snake_case name while the other fields are camelCase, so its accessors
     * are getNotify_url and setNotify_url.
     */
    private String notify_url;
    private String payInfo;
    private String payType;
    private String payurl;
    /**
     * A count kept as text; nothing here checks that it is a positive number.
     */
    private String productCount;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getCpCurrency() {
        return cpCurrency;
    }

    public void setCpCurrency(String cpCurrency) {
        this.cpCurrency = cpCurrency;
    }

    public String getCpMoney() {
        return cpMoney;
    }

    public void setCpMoney(String cpMoney) {
        this.cpMoney = cpMoney;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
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
}
