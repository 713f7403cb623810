/*
 * Holds the package id and name sent with a request; both can only be set, with no getters.
 */
package com.velvonex.common.net.bean;

/**
 * 请求中的分包信息
 */
public class PackageBean {
    private String package_id;
    private String package_name;

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
