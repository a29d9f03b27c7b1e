package com.elsadex.HotWheels.entity.my;

public class UpdatePasswordEntity {
    /**
     * Null until setLoginPasswd is called.
     */
    private String loginPasswd;

    public String getLoginPasswd() {
        return loginPasswd;
    }

    public void setLoginPasswd(String loginPasswd) {
        this.loginPasswd = loginPasswd;
    }
}
