package com.elsadex.HotWheels.entity.complaints;

/**
 * The reply of an image upload (updateAvatar, commitImage): the contentId that names the stored
 * picture.
 */
public class ImageCommit {

    private int code;
    private String message;
    private DataSsonBill data;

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

    public DataSsonBill getData() {
        return data;
    }

    public void setData(DataSsonBill data) {
        this.data = data;
    }

    public static class DataSsonBill {

        private int contentId;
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
