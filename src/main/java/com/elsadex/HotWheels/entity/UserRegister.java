/*
 * Holds the four values of a registration: a phone, a login password, a code and a DeviceInfo.
 * Each is set and read through plain accessors with no checks.
 */
package com.elsadex.HotWheels.entity;

public class UserRegister {

    private String phone;
    private String loginPasswd;
    private String code;
    /**
     * The setter stores whatever reference it is given, including null, so this field shares the
     * caller's DeviceInfo object rather than a copy.
     */
    private DeviceInfo device;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginPasswd() {
        return loginPasswd;
    }

    public void setLoginPasswd(String loginPasswd) {
        this.loginPasswd = loginPasswd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }
}
