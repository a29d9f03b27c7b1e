/*
 * Holds a getSupply reply as the search screen reads it: a code and a list of goods, each with an
 * id, a title, one cover picture and three prices. The prices are doubles here, unlike the price
 * strings of PirceEntity and UpgradeVip.
 */
package com.elsadex.HotWheels.entity.supply;

import java.util.List;

/**
 * getSupply reply read by the search screen.
 */
public class SearchBean {

    /**
     * There is no message field, so a failed reply shows only through code.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String title;
        /**
         * Reuses MainSupply's picture type rather than declaring its own.
         */
        private MainSupply.ImageDTO coverResource;
        /**
         * Prices are binary doubles, which hold most cents inexactly (0.1 + 0.2 gives
         * 0.30000000000000004), so format them for display and avoid summing them as money.
         */
        private double minPrice;
        private double normalPrice;
        private double retailPrice;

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

        public MainSupply.ImageDTO getCoverResource() {
            return coverResource;
        }

        public void setCoverResource(MainSupply.ImageDTO coverResource) {
            this.coverResource = coverResource;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getNormalPrice() {
            return normalPrice;
        }

        public void setNormalPrice(double normalPrice) {
            this.normalPrice = normalPrice;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }
    }
}
