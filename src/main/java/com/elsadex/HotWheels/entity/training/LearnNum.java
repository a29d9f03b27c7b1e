package com.elsadex.HotWheels.entity.training;

/**
 * getStudyStatistical: how many videos the user has learned, and the share of all videos.
 */
public class LearnNum {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int vidoeNum;
        private String studyPlan;

        public int getVidoeNum() {
            return vidoeNum;
        }

        public String getStudyPlan() {
            return studyPlan;
        }
    }
}
