/*
 * Holds only the integer code of a delete-collection reply; the code stays 0 if the reply omits
 * it.
 */
package com.elsadex.HotWheels.utils;

/**
 * addCollection DELETE reply.
 */
public class DeleteCollection {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
