/*
 * Holds a list of action entries behind a status code. Each entry has a name, a cover image and a
 * jumpType/jumpValue pair. SelectGood and StoreRecom extend this class without adding members, so
 * these fields serve all three.
 */
package com.elsadex.HotWheels.entity;

import java.util.List;
import com.elsadex.HotWheels.utils.ImageInfoBean;

/**
 * getBanner reply (showPlace 3): the hot actions. jumpType: 2 training tab, 3 label goods list, 4 goods details.
 */
public class HotAction {

    private int code;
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

    public static class DataBean {

        private String name;
        private ImageInfoBean coverResource;
        /**
         * jumpType picks the kind of target and jumpValue carries its int argument. Both default
         * to 0 when unset, a value that matches none of the listed types.
         */
        private int jumpType;
        private int jumpValue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ImageInfoBean getCoverResource() {
            return coverResource;
        }

        public void setCoverResource(ImageInfoBean coverResource) {
            this.coverResource = coverResource;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public int getJumpValue() {
            return jumpValue;
        }

        public void setJumpValue(int jumpValue) {
            this.jumpValue = jumpValue;
        }
    }
}
