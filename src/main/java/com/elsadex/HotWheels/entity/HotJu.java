/*
 * Holds a status code, a message and one DataBean carrying two string lists: the related words and
 * the sentences.
 */
package com.elsadex.HotWheels.entity;

import java.util.List;

/**
 * The reply of getTaoJu: a hot word's related words and its sentences (titles).
 */
public class HotJu {

    private int code;
    private String message;
    /**
     * Null until setData runs.
     */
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
         * Both lists hold plain strings, with no pairing between them. word and title may differ
         * in length, and either is null until set.
         */
        private List<String> word;
        private List<String> title;

        public List<String> getWord() {
            return word;
        }

        public void setWord(List<String> word) {
            this.word = word;
        }

        public List<String> getTitle() {
            return title;
        }

        public void setTitle(List<String> title) {
            this.title = title;
        }
    }
}
