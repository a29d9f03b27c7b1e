package com.elsadex.HotWheels.entity.training;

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

        public static class ContentResourceSsonBill {
            private String url;
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
