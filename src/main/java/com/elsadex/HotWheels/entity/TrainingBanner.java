/*
 * Holds the training banner behind a status code, with getters only. Each DataBean wraps a single
 * ImageInfoBean cover.
 */
package com.elsadex.HotWheels.entity;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getBanner showPlace=2: the training tab's banner images.
 */
public class TrainingBanner {

    private int code;
    /**
     * Null when never assigned, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private ImageInfoBean coverResource;

        public ImageInfoBean getCoverResource() {
            return coverResource;
        }
    }
}
