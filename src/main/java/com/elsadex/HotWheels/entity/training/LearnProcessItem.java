package com.elsadex.HotWheels.entity.training;

import java.util.List;

/**
 * getChildProess: the chapters under a learning-process entry. type 2 is a video, 1 text; an
 * empty sourceUrl means the URL must be asked for with getVideoUrl.
 */
public class LearnProcessItem {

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
        private int type;
        private String extend;
        private List<String> sourceUrl;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getExtend() {
            return extend;
        }

        public List<String> getSourceUrl() {
            return sourceUrl;
        }
    }
}
