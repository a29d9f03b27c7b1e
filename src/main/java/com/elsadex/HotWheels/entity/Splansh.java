/*
 * Holds a status code and a DataBean with a single field, homeImg, an image address kept as a
 * string.
 */
package com.elsadex.HotWheels.entity;

public class Splansh {

    private int code;
    /**
     * Null until setData runs, so homeImg is reached only after a null check on data.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String homeImg;

        public String getHomeImg() {
            return homeImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }
    }
}
