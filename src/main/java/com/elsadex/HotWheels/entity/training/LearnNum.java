package com.elsadex.HotWheels.entity.training;

/**
 * getStudyStatistical: how many videos the user has learned, and the share of all videos.
 */
public class LearnNum {

    private int code;
    private DataSsonBill data;

    public int getCode() {
        return code;
    }

    public DataSsonBill getData() {
        return data;
    }

    public static class DataSsonBill {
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
