/*
 * Holds a full getCourseChild reply: the course title, its detail pictures and its chapters, each
 * chapter listing its videos with an id, a text and their source URLs. CourseDetailsVideo reads
 * the same reply for the pictures only; both have getters and no setters.
 */
package com.elsadex.HotWheels.entity.training;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getCourseChild: a course's title, detail images and chapters with their videos.
 */
public class CourseVideo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Typed as plain ImageInfoBean, where CourseDetailsVideo uses its own empty subclass for
         * the same data.
         */
        private List<ImageInfoBean> contentResource;
        private List<RcourseChapterDtosBean> rcourseChapterDtos;

        public String getTitle() {
            return title;
        }

        public List<ImageInfoBean> getContentResource() {
            return contentResource;
        }

        public List<RcourseChapterDtosBean> getRcourseChapterDtos() {
            return rcourseChapterDtos;
        }

        public static class RcourseChapterDtosBean {
            private int id;
            private String description;
            /**
             * The chapter's videos; a chapter's own id and text sit beside them.
             */
            private List<ChildBean> child;

            public int getId() {
                return id;
            }

            public String getDescription() {
                return description;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public static class ChildBean {
                private int id;
                private String extend;
                /**
                 * A list, so one video may carry several URLs or none; check its size before
                 * taking the first.
                 */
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
