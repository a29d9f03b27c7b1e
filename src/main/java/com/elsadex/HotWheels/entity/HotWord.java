/*
 * Holds a status code, a message and a list of hot words, each an int id with a name.
 */
package com.elsadex.HotWheels.entity;

import java.util.List;

/**
 * The reply of getTaoWord: the hot words found for a keyword.
 */
public class HotWord {

    private int code;
    private String message;
    /**
     * Null until set, so callers must treat an empty list and a missing one as separate states.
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
     * One hot word. Its id defaults to 0 and its name to null when unassigned.
     */
    public static class DataBean {

        private int id;
        private String name;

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
    }
}
