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
    private List<DataSsonBill> data;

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

    public List<DataSsonBill> getData() {
        return data;
    }

    public void setData(List<DataSsonBill> data) {
        this.data = data;
    }

    public static class DataSsonBill {

        private int id;
        private String templateName;
        private CoverResourceSsonBill coverResource;
        private List<ContentResourceSsonBill> contentResource;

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

        public CoverResourceSsonBill getCoverResource() {
            return coverResource;
        }

        public void setCoverResource(CoverResourceSsonBill coverResource) {
            this.coverResource = coverResource;
        }

        public List<ContentResourceSsonBill> getContentResource() {
            return contentResource;
        }

        public void setContentResource(List<ContentResourceSsonBill> contentResource) {
            this.contentResource = contentResource;
        }

        public static class CoverResourceSsonBill extends ImageInfoBean {
        }

        public static class ContentResourceSsonBill extends ImageInfoBean {
        }
    }
}
