/*
 * Holds only an int code, which is 0 until set; nothing else of the reply is kept.
 */
package com.elsadex.HotWheels.entity.goodchoose;

/**
 * addCollection POST reply.
 */
public class Collection {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
