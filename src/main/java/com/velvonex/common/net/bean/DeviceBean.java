/*
 * Holds a device's hardware, system and network attributes as plain strings, with Android
 * identifiers grouped in a nested entity, for serialization by the repackaged Gson annotations it
 * imports. Callers fill it through the setters and read it back through the getters. Nothing is
 * validated or derived, and any field never set stays null.
 */
package com.velvonex.common.net.bean;

import com.velvonex.common.gson.annotations.SerializedName;

public class DeviceBean {

    /**
     * The annotation writes the nested entity under the key "android" while the Java field keeps
     * its own spelling, so renaming the field leaves the serialized key unchanged.
     */
    @SerializedName("android")
    private AndriodEntity andriod;
    /**
     * Screen sizes, counts and memory sizes are all held as text, so a caller formats a number
     * such as a 1080 pixel width into "1080" before setting it and parses it again after reading.
     */
    private String screen_width;
    private String screen_height;
    private String device_mac;
    private String device_name;
    private String cpu_model;
    private String cpu_amount;
    private String ram_size;
    private String os_type;
    private String os_ver;
    private String net_type;
    private String device_id;
    private String user_agent;
    private String velvonex_sdk_version;
    /**
     * This top-level imsi is separate from the nested entity's android_imsi; setting one leaves
     * the other untouched.
     */
    private String imsi;
    private String rom_size;

    /**
     * The accessors for device_uuid come before its field declaration, which Java allows.
     */
    public String getDevice_uuid() {
        return device_uuid;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    /**
     * Declared among the methods rather than with the other fields, but it is treated like its
     * siblings and starts as null.
     */
    private String device_uuid;

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }


    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setCpu_amount(String cpu_amount) {
        this.cpu_amount = cpu_amount;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setAndriod(AndriodEntity andriod) {
        this.andriod = andriod;
    }

    public void setRam_size(String ram_size) {
        this.ram_size = ram_size;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public void setCpu_model(String cpu_model) {
        this.cpu_model = cpu_model;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setVelvonex_sdk_version(String velvonex_sdk_version) {
        this.velvonex_sdk_version = velvonex_sdk_version;
    }

    public void setRom_size(String rom_size) {
        this.rom_size = rom_size;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getCpu_amount() {
        return cpu_amount;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getImsi() {
        return imsi;
    }

    /**
     * Returns null until setAndriod is called, because the field has no initializer.
     */
    public AndriodEntity getAndriod() {
        return andriod;
    }

    public String getRam_size() {
        return ram_size;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public String getCpu_model() {
        return cpu_model;
    }

    public String getOs_type() {
        return os_type;
    }

    public String getVelvonex_sdk_version() {
        return velvonex_sdk_version;
    }

    public String getRom_size() {
        return rom_size;
    }

    public String getUser_agent() {
        return user_agent;
    }

    /**
     * Being static, it can be built without an enclosing DeviceBean instance and then attached
     * through setAndriod.
     */
    public static class AndriodEntity {
        private String android_imei;
        private String android_id;
        private String android_imsi;

        public String getAndroid_imsi() {
            return android_imsi;
        }

        public void setAndroid_imsi(String android_imsi) {
            this.android_imsi = android_imsi;
        }

        public void setAndroid_imei(String android_imei) {
            this.android_imei = android_imei;
        }

        public void setAndroid_id(String android_id) {
            this.android_id = android_id;
        }

        public String getAndroid_imei() {
            return android_imei;
        }

        public String getAndroid_id() {
            return android_id;
        }
    }
}
