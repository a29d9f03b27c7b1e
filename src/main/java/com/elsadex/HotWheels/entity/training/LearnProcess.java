package com.elsadex.HotWheels.entity.training;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getLearnPresso: the learning-process entries; pid 0 marks a stage, any other pid an entry that
 * belongs under the stage of that id.
 */
public class LearnProcess {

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
        private int pid;
        private String title;
        private ImageInfoBean coverResource;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        public ImageInfoBean getCoverResource() {
            return coverResource;
        }
    }
}
