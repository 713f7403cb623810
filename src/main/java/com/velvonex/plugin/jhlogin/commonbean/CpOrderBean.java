/*
 * Describes a game's order: its currency, integer amount, order number, notify URL, and nested
 * server, product and role parts. Every class here implements Serializable, so the whole tree can
 * be written with Java serialization. Adding a field whose type is not Serializable would make
 * writing fail with NotSerializableException. All members are setters only.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import java.io.Serializable;

/**
 * 游戏下单信息，随 OrderBean 以 "order" 传给支付界面，放在 "cp_order" 下提交
 * cp_money 为整数金额
 */
public class CpOrderBean implements Serializable {
    private String cp_currency;
    /**
     * An int, so only whole amounts fit. A value such as 6.5 cannot be stored here.
     */
    private int cp_money;
    private String cp_order_no;
    private ServerEntity server;
    private ProductEntity product;
    private RoleEntity role;
    private String notify_url;

    public void setCp_currency(String cp_currency) {
        this.cp_currency = cp_currency;
    }

    public void setCp_money(int cp_money) {
        this.cp_money = cp_money;
    }

    public void setCp_order_no(String cp_order_no) {
        this.cp_order_no = cp_order_no;
    }

    public void setServer(ServerEntity server) {
        this.server = server;
    }

    public void setProduct(ProductEntity product) {
        this.product = product;
    }

    public void setRole(RoleEntity role) {
        this.role = role;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    /**
     * The nested classes are static, so each one can be created and serialized without an outer
     * CpOrderBean instance.
     */
    public static class ServerEntity implements Serializable {
        private String server_id;
        private String server_name;

        public void setServer_id(String server_id) {
            this.server_id = server_id;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }
    }

    public static class ProductEntity implements Serializable {
        private String product_id;
        private String product_name;

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }
    }

    public static class RoleEntity implements Serializable {
        private String role_id;
        private String role_name;

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }
    }
}
