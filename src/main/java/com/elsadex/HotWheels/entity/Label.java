package com.elsadex.HotWheels.entity;

/**
 * An entry of the my tab's tool grid: its icon (a drawable id) and its title.
 */
public class Label {

    private int image;
    private String title;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
