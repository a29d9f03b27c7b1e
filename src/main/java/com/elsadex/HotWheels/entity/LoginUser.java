/*
 * Groups a code string, a phone string and a DeviceInfo for one request body. The code here is a
 * string, unlike the int codes of the replies.
 */
package com.elsadex.HotWheels.entity;

public class LoginUser {

    private String code;
    private String phone;
    private DeviceInfo device;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }
}
