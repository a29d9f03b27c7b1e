package com.elsadex.HotWheels.entity;

import java.util.List;

/**
 * Reply of getOrderPre: the priced order.
 */
public class SettleGood {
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
        private double price;
        private List<GoodsListSsonBill> goodsList;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public List<GoodsListSsonBill> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListSsonBill> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListSsonBill {
            private String coverResourceUrl;
            private String title;
            private int number;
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
