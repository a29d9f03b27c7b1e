/*
 * Holds one getShopDecoration reply as a plain bean: an outer code and message, and a list of
 * templates. Each template carries an id, a name, one cover picture and a list of content
 * pictures. Both picture types add nothing to ImageInfoBean, so code that takes an ImageInfoBean
 * can handle either kind.
 */
package com.elsadex.HotWheels.entity.my;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * The reply of getShopDecoration: the shop-decoration templates, each with its cover and its
 * content images.
 */
public class ShopDecoration {

    private int code;
    private String message;
    /**
     * One entry per template; null until setData is called.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One template; the cover and the content pictures have separate types, so the two cannot be
     * swapped by mistake where a typed parameter is expected.
     */
    public static class DataBean {

        private int id;
        private String templateName;
        private CoverResourceBean coverResource;
        private List<ContentResourceBean> contentResource;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public CoverResourceBean getCoverResource() {
            return coverResource;
        }

        public void setCoverResource(CoverResourceBean coverResource) {
            this.coverResource = coverResource;
        }

        public List<ContentResourceBean> getContentResource() {
            return contentResource;
        }

        public void setContentResource(List<ContentResourceBean> contentResource) {
            this.contentResource = contentResource;
        }

        /**
         * An empty subclass: every field and accessor comes from ImageInfoBean, and the class only
         * gives the cover its own type.
         */
        public static class CoverResourceBean extends ImageInfoBean {
        }

        /**
         * Same empty shape as the cover type; the two differ only by type.
         */
        public static class ContentResourceBean extends ImageInfoBean {
        }
    }
}
