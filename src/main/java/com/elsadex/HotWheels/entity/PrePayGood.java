package com.elsadex.HotWheels.entity;

/**
 * Reply of getGoOrder: the code of the stored order.
 */
public class PrePayGood {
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
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
