/*
 * Holds a priced order behind a status code and message. Its DataBean has a total price and a list
 * of goods lines. Each line carries a cover url, a title, a count, a sku text and its own price.
 */
package com.elsadex.HotWheels.entity;

import java.util.List;

/**
 * Reply of getOrderPre: the priced order.
 */
public class SettleGood {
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
         * The total is a separate double; this class neither sums the line prices nor checks the
         * total against them.
         */
        private double price;
        /**
         * Null until setGoodsList runs.
         */
        private List<GoodsListBean> goodsList;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean {
            /**
             * The cover is a bare url string here rather than an ImageInfoBean.
             */
            private String coverResourceUrl;
            private String title;
            /**
             * The quantity for this line, 0 when never set.
             */
            private int number;
            /**
             * A single free-form string, not the id-based style structure of GoodDetails.
             */
            private String skuInfo;
            private double price;

            public String getCoverResourceUrl() {
                return coverResourceUrl;
            }

            public void setCoverResourceUrl(String coverResourceUrl) {
                this.coverResourceUrl = coverResourceUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getSkuInfo() {
                return skuInfo;
            }

            public void setSkuInfo(String skuInfo) {
                this.skuInfo = skuInfo;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
