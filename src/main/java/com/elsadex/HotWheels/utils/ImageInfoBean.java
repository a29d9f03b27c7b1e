/*
 * A serializable holder of an image's URL and its pixel width and height, with plain getters and
 * setters. Because it is Serializable, it can be placed in an Intent extra or a Bundle. Width and
 * height stay 0 and the URL stays null until they are set.
 */
package com.elsadex.HotWheels.utils;

import java.io.Serializable;

/**
 * An image of the server: {url, width, height}.
 */
public class ImageInfoBean implements Serializable {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
