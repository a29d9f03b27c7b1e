/*
 * Holds course cards behind a status code. Unlike most replies here it has getters only, so code
 * outside the class cannot assign its fields through ordinary calls.
 */
package com.elsadex.HotWheels.entity;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getHotCourse (isHot=true, or type 1-4): course cards. formats 1 is a text course, 2 a video
 * course; upgrade is set where the user's level is below the course's.
 */
public class HotCourse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private int watchCount;
        /**
         * Stays 0 when unassigned, a value outside the two kinds named above.
         */
        private int formats;
        /**
         * Read through getUpgrade, not isUpgrade, and false unless assigned.
         */
        private boolean upgrade;
        /**
         * Cover and content images are both lists of ImageInfoBean subclasses that add nothing,
         * and either list may be null.
         */
        private List<CoverResourcesBean> coverResources;
        private List<ContentResourceBean> contentResource;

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

        public List<CoverResourcesBean> getCoverResources() {
            return coverResources;
        }

        public List<ContentResourceBean> getContentResource() {
            return contentResource;
        }

        public static class CoverResourcesBean extends ImageInfoBean {
        }

        public static class ContentResourceBean extends ImageInfoBean {
        }
    }
}
