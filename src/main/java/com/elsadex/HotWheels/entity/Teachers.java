/*
 * Holds the teacher list behind a status code, with getters only. Each DataBean carries a name, a
 * head image and several time and content strings.
 */
package com.elsadex.HotWheels.entity;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * getTeacher: the teachers of the training tab. An item travels to TheacherDetailActivity as the
 * Serializable extra "bill".
 */
public class Teachers {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so an item can go into an Intent extra. Java serialization also writes
     * headImgResource, so that object must be Serializable as well or writing the item fails at
     * runtime.
     */
    public static class DataBean implements Serializable {
        private String name;
        private ImageInfoBean headImgResource;
        /**
         * All the time fields are plain strings, and nothing here parses them.
         */
        private String serviceTime;
        private String holidayServiceTime;
        private String startTime;
        private String endTime;
        private String courseContent;

        public String getName() {
            return name;
        }

        public ImageInfoBean getHeadImgResource() {
            return headImgResource;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getHolidayServiceTime() {
            return holidayServiceTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCourseContent() {
            return courseContent;
        }
    }
}
