package com.elsadex.HotWheels.entity.training;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getCourseChild, as PlayLearnVideoActivity reads it: the course's detail images.
 */
public class CourseDetailsVideo {

    private int code;
    private DataSsonBill data;

    public int getCode() {
        return code;
    }

    public DataSsonBill getData() {
        return data;
    }

    public static class DataSsonBill {
        private List<ContentResourceSsonBill> contentResource;

        public List<ContentResourceSsonBill> getContentResource() {
            return contentResource;
        }

        public static class ContentResourceSsonBill extends ImageInfoBean {
        }
    }
}
