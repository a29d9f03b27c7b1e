package com.elsadex.HotWheels.entity.training;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getCourseChild: a course's title, detail images and chapters with their videos.
 */
public class CourseVideo {

    private int code;
    private DataSsonBill data;

    public int getCode() {
        return code;
    }

    public DataSsonBill getData() {
        return data;
    }

    public static class DataSsonBill {
        private String title;
        private List<ImageInfoBean> contentResource;
        private List<RcourseChapterDtosSsonBill> rcourseChapterDtos;

        public String getTitle() {
            return title;
        }

        public List<ImageInfoBean> getContentResource() {
            return contentResource;
        }

        public List<RcourseChapterDtosSsonBill> getRcourseChapterDtos() {
            return rcourseChapterDtos;
        }

        public static class RcourseChapterDtosSsonBill {
            private int id;
            private String description;
            private List<ChildSsonBill> child;

            public int getId() {
                return id;
            }

            public String getDescription() {
                return description;
            }

            public List<ChildSsonBill> getChild() {
                return child;
            }

            public static class ChildSsonBill {
                private int id;
                private String extend;
                private List<String> sourceUrl;

                public int getId() {
                    return id;
                }

                public String getExtend() {
                    return extend;
                }

                public List<String> getSourceUrl() {
                    return sourceUrl;
                }
            }
        }
    }
}
