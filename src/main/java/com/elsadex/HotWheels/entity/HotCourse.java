package com.elsadex.HotWheels.entity;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getHotCourse (isHot=true, or type 1-4): course cards. formats 1 is a text course, 2 a video
 * course; upgrade is set where the user's level is below the course's.
 */
public class HotCourse {

    private int code;
    private List<DataSsonBill> data;

    public int getCode() {
        return code;
    }

    public List<DataSsonBill> getData() {
        return data;
    }

    public static class DataSsonBill {
        private int id;
        private String title;
        private int watchCount;
        private int formats;
        private boolean upgrade;
        private List<CoverResourcesSsonBill> coverResources;
        private List<ContentResourceSsonBill> contentResource;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getWatchCount() {
            return watchCount;
        }

        public int getFormats() {
            return formats;
        }

        public boolean getUpgrade() {
            return upgrade;
        }

        public List<CoverResourcesSsonBill> getCoverResources() {
            return coverResources;
        }

        public List<ContentResourceSsonBill> getContentResource() {
            return contentResource;
        }

        public static class CoverResourcesSsonBill extends ImageInfoBean {
        }

        public static class ContentResourceSsonBill extends ImageInfoBean {
        }
    }
}
