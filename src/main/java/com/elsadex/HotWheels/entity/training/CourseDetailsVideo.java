/*
 * Reads only the detail pictures of a getCourseChild reply; it has getters only, and no code in
 * this file sets its fields.
 */
package com.elsadex.HotWheels.entity.training;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getCourseChild, as PlayLearnVideoActivity reads it: the course's detail images.
 */
public class CourseDetailsVideo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentResourceBean> contentResource;

        public List<ContentResourceBean> getContentResource() {
            return contentResource;
        }

        public static class ContentResourceBean extends ImageInfoBean {
        }
    }
}
