/*
 * Models a reply that holds a list of complaint entries. Each entry is a DataBean with a type
 * name, the content, a reply flag and the reply text. DataBean declares only these four fields, so
 * any other keys in an entry have no field to land in.
 */
package com.elsadex.HotWheels.entity.complaints;

import java.util.List;

/**
 * 我的投诉 (queryMyComplaints): {code, message, data:[{id, typeName, content, replyStatus, replyInfo, createTime}]}
 */
public class ComplaintItem {

    private int code;
    private String message;
    /**
     * Stays null if never set and may be empty, so check it before iterating.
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

    public static class DataBean {

        private String typeName;
        private String content;
        /**
         * A boolean that is false when unset; replyInfo is a separate string that may be null
         * whatever this flag says.
         */
        private boolean replyStatus;
        private String replyInfo;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isReplyStatus() {
            return replyStatus;
        }

        public void setReplyStatus(boolean replyStatus) {
            this.replyStatus = replyStatus;
        }

        public String getReplyInfo() {
            return replyInfo;
        }

        public void setReplyInfo(String replyInfo) {
            this.replyInfo = replyInfo;
        }
    }
}
