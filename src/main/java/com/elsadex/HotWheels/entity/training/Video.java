package com.elsadex.HotWheels.entity.training;

/**
 * A video of a chapter: its id (the courseDetailId of the learning record), name, URL and length.
 */
public class Video {

    private int id;
    private String name;
    private String videoUrl;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTime() {
        return time;
    }
}
