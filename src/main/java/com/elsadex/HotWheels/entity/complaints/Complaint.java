/*
 * A plain holder of an int code and a message string, both set and read without checks; code is 0
 * until set.
 */
package com.elsadex.HotWheels.entity.complaints;

/**
 * 提交投诉的结果 (AddComplaints): {code, message}
 */
public class Complaint {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
