/*
 * Holds one getLevelOrder reply: an outer int status code and message, and a list of level orders.
 * Each order keeps its own String code, apart from the reply's int code, along with its title,
 * price, dates, contract link and contract state.
 */
package com.elsadex.HotWheels.entity.my;

import java.util.List;

/**
 * Reply of getLevelOrder: the user's level orders with their contract state (0 to create, 1 creating, 2 to sign, 3 signed, 4 done, 5 revoked, 6 refused).
 */
public class UpgradeVip {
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

    public static class DataBean {
        /**
         * The order's own identifier as text, not the reply's int status code, even though both
         * are read by a method named getCode.
         */
        private String code;
        private String title;
        /**
         * Kept as the text the reply sends, so it shows as is; parse it before any arithmetic.
         */
        private String payPrice;
        /**
         * Dates arrive as strings and are not parsed here, so comparing two of them needs parsing
         * first.
         */
        private String expireDate;
        private String createTime;
        private String contractUrl;
        /**
         * One of the states listed in the class comment; a new bean holds the int default 0, which
         * reads as the first state.
         */
        private int contractStatus;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContractUrl() {
            return contractUrl;
        }

        public void setContractUrl(String contractUrl) {
            this.contractUrl = contractUrl;
        }

        public int getContractStatus() {
            return contractStatus;
        }

        public void setContractStatus(int contractStatus) {
            this.contractStatus = contractStatus;
        }
    }
}
