package com.elsadex.HotWheels.entity.training;

import java.util.List;

/**
 * A chapter of a video course as the chapter list shows it: its name, its videos, open or closed.
 */
public class VideoGroup {

    private int id;
    private String name;
    private List<Video> videoList;
    private int num;
    private boolean expanded;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
