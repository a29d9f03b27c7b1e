/*
 * Holds a getLearnRecord reply: a list of entries, each wrapping one course with its id, title, a
 * formats number and cover pictures.
 */
package com.elsadex.HotWheels.entity.training;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getLearnRecord: the courses the user has learned from.
 */
public class MyLearnRecord {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each entry only wraps a course, so the course's fields sit one level down under
         * courseDto.
         */
        private CourseDtoBean courseDto;

        public CourseDtoBean getCourseDto() {
            return courseDto;
        }

        public static class CourseDtoBean {
            private int id;
            private String title;
            private int formats;
            /**
             * A list of covers rather than the single cover that SearchBean carries.
             */
            private List<ImageDTO> coverResources;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getFormats() {
                return formats;
            }

            public List<ImageDTO> getCoverResources() {
                return coverResources;
            }
        }
    }

    /**
     * An empty subclass of ImageInfoBean, separate from MainSupply.ImageDTO although both add
     * nothing.
     */
    public static class ImageDTO extends ImageInfoBean {

    }
}
