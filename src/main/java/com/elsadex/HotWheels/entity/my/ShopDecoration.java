package com.elsadex.HotWheels.entity.my;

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

        public static class CoverResourceSsonBill {

            private String url;
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }

        public static class ContentResourceSsonBill {

            private String url;
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }
}
