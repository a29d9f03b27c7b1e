/*
 * Models a reply in three levels: a code and message, a DataBean that wraps the list, and ListBean
 * entries. Each entry has an id, title, content, read flag and creation time. Readers go through
 * getData().getList(), and any level may be null if the reply leaves it out.
 */
package com.elsadex.HotWheels.entity.message;

import java.util.List;

/**
 * 通知列表 (getNotica): {code, message, data:{list:[{id, title, content, isRead, createTime}]}}
 */
public class NoticeMessage {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * An int id for each notice, which reads 0 if unset.
             */
            private int id;
            private String title;
            private String content;
            /**
             * Because the field is named isRead, its getter carries the doubled name isIsRead; the
             * flag is false when unset.
             */
            private boolean isRead;
            /**
             * Kept as the string that was given and not parsed into a date here, so sorting or
             * formatting must parse it first.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isIsRead() {
                return isRead;
            }

            public void setIsRead(boolean isRead) {
                this.isRead = isRead;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
