/*
 * Holds the home labels behind a status code. Each DataBean has an int id, a name, an icon address
 * kept as a plain string and a jumpType.
 */
package com.elsadex.HotWheels.entity;

import java.util.List;

/**
 * getTable reply: the home labels.
 */
public class ShopTabel {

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

        private int id;
        private String name;
        /**
         * A bare string, not an ImageInfoBean, so it carries only the address.
         */
        private String resourceUrl;
        /**
         * An int that defaults to 0 when unset. This class attaches no meaning to its values.
         */
        private int jumpType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }
    }
}
