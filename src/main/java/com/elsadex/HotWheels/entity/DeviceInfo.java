/*
 * Carries a device's identity for a request: an int os value and two identifier strings, imei and
 * oaid, each unset until assigned.
 */
package com.elsadex.HotWheels.entity;

public class DeviceInfo {

    private int os;
    private String imei;
    private String oaid;

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
