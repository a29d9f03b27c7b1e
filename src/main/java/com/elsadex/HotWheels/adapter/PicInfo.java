package com.elsadex.HotWheels.adapter;

/**
 * An image of a course's content: its URL and size.
 */
public class PicInfo {

    private String url;
    private int width;
    private int height;

    public PicInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
