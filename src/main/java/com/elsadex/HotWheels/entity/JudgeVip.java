package com.elsadex.HotWheels.entity;

/**
 * getVideoUrl: 200 with the chapter's video URL as data; 40000 when the user's level is too low,
 * 450 without the right to watch.
 */
public class JudgeVip {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
