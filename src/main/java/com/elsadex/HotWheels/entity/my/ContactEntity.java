/*
 * Models a reply with a code, a message and a DataBean of five strings. levelOrderCode ties the
 * contract to an order, and the other four hold the buyer's name, idCard, phone and address. None
 * of the values is validated here.
 */
package com.elsadex.HotWheels.entity.my;

/**
 * The contract of a level order (setContract): the buyer's name, ID card, phone and address.
 */
public class ContactEntity {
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
         * Held as text, like orderCode in VIPUser's level entries; nothing here checks that the
         * two match.
         */
        private String levelOrderCode;
        private String name;
        /**
         * A string, so leading zeros and letters are kept as received; no format is enforced.
         */
        private String idCard;
        private String phone;
        /**
         * One free-form string, unlike the split region fields of AdressEntity.
         */
        private String address;

        public String getLevelOrderCode() {
            return levelOrderCode;
        }

        public void setLevelOrderCode(String levelOrderCode) {
            this.levelOrderCode = levelOrderCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
