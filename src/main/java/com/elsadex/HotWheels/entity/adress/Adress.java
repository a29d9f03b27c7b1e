package com.elsadex.HotWheels.entity.adress;

/**
 * Reply of addAdress (add, edit, delete): the id of the address.
 */
public class Adress {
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
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
