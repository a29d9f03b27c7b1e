/*
 * Models a reply to an upload. It holds a code, a message and a DataBean with an int contentId and
 * a url string.
 */
package com.elsadex.HotWheels.entity.complaints;

/**
 * The reply of an image upload (updateAvatar, commitImage): the contentId that names the stored
 * picture.
 */
public class ImageCommit {

    private int code;
    private String message;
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
         * An int that reads 0 when unset, which cannot be told apart from a real id of 0.
         */
        private int contentId;
        /**
         * Stored beside contentId; neither value is derived from the other here.
         */
        private String url;

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
