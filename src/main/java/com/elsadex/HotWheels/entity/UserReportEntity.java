/*
 * Pairs an int behavior code with an extend string. The fields read 0 and null until set.
 */
package com.elsadex.HotWheels.entity;

public class UserReportEntity {
    private int behavior;
    private String extend;

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
