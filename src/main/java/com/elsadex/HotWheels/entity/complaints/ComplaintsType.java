/*
 * Models a reply that lists complaint types. Each type is a DataBean of an int dictId, a label and
 * a string value.
 */
package com.elsadex.HotWheels.entity.complaints;

import java.util.List;

/**
 * 投诉类型 (getComplaintsType): {code, message, data:[{dictId, label, value}]}
 */
public class ComplaintsType {

    private int code;
    private String message;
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
     * Has the same shape as TypeEntity's id, name and value; the two types are unrelated, so
     * turning an entry into a TypeEntity is a field-by-field copy.
     */
    public static class DataBean {

        private int dictId;
        private String label;
        /**
         * Kept as a string while ComplaintEntity's type is an int, so feeding one into the other
         * needs a conversion.
         */
        private String value;

        public int getDictId() {
            return dictId;
        }

        public void setDictId(int dictId) {
            this.dictId = dictId;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
