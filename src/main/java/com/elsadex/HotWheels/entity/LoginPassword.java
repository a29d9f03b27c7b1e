/*
 * Pairs a phone string with a login password string. Both stay null until assigned.
 */
package com.elsadex.HotWheels.entity;

public class LoginPassword {

    private String phone;
    /**
     * Held here as plain text.
     */
    private String loginPasswd;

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
}
