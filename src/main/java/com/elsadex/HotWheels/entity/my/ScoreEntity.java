/*
 * Models a reply with a code, a message and a DataBean of five int scores: teacher, sales, train,
 * goods and app. Every score is a plain int with no range check.
 */
package com.elsadex.HotWheels.entity.my;

/**
 * The reply of getScore: the user's saved scores (1 to 5), or no data before the first.
 */
public class ScoreEntity {

    private int code;
    private String message;
    /**
     * Null when the reply has no data, so check getData() for null before reading any score.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Ints default to 0, which lies outside 1 to 5, so a 0 here means the score was not given
         * rather than a low rating.
         */
        private int teacherScore;
        private int salesScore;
        private int trainScore;
        private int goodsScore;
        /**
         * The five scores are independent fields, and no total or average is kept. A caller
         * computes any sum itself; for example, 5+4+3+5+4 = 21 over five scores gives an average
         * of 4.2.
         */
        private int appScore;

        public int getTeacherScore() {
            return teacherScore;
        }

        public void setTeacherScore(int teacherScore) {
            this.teacherScore = teacherScore;
        }

        public int getSalesScore() {
            return salesScore;
        }

        public void setSalesScore(int salesScore) {
            this.salesScore = salesScore;
        }

        public int getTrainScore() {
            return trainScore;
        }

        public void setTrainScore(int trainScore) {
            this.trainScore = trainScore;
        }

        public int getGoodsScore() {
            return goodsScore;
        }

        public void setGoodsScore(int goodsScore) {
            this.goodsScore = goodsScore;
        }

        public int getAppScore() {
            return appScore;
        }

        public void setAppScore(int appScore) {
            this.appScore = appScore;
        }
    }
}
