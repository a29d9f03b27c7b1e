package com.elsadex.HotWheels.entity.my;

public class UpdatePasswordEntity {
    /**
     * Null until setLoginPasswd is called.
     */
    private String loginPasswd;
    /**
     * The current password, checked by the server before the change; null (not sent) where an SMS
     * code proved the user instead (GetPasswordActivity).
     */
    private String oldLoginPasswd;

    public String getLoginPasswd() {
        return loginPasswd;
    }

    public void setLoginPasswd(String loginPasswd) {
        this.loginPasswd = loginPasswd;
    }

    public String getOldLoginPasswd() {
        return oldLoginPasswd;
    }

    public void setOldLoginPasswd(String oldLoginPasswd) {
        this.oldLoginPasswd = oldLoginPasswd;
    }
}
