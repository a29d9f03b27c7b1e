/*
 * Holds the banner reply as a status code and a list of entries, each wrapping only a cover image.
 */
package com.elsadex.HotWheels.entity;

import java.util.List;
import com.elsadex.HotWheels.utils.ImageInfoBean;

/**
 * getBanner reply (showPlace 1): the home banner's images.
 */
public class GetBanner {

    private int code;
    /**
     * Null until setData runs, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry holds a single ImageInfoBean, which is itself null until setCoverResource is
     * called.
     */
    public static class DataBean {

        private ImageInfoBean coverResource;

        public ImageInfoBean getCoverResource() {
            return coverResource;
        }

        public void setCoverResource(ImageInfoBean coverResource) {
            this.coverResource = coverResource;
        }
    }
}
