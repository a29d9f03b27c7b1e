package com.elsadex.HotWheels.entity;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * addCollection GET reply: a page of the user's collected goods.
 */
public class Collection {

    private int code;
    private List<DataSsonBill> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataSsonBill> getData() {
        return data;
    }

    public void setData(List<DataSsonBill> data) {
        this.data = data;
    }

    public static class DataSsonBill {

        private int id;
        private String title;
        private CoverResourceSsonBill coverResource;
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

        public CoverResourceSsonBill getCoverResource() {
            return coverResource;
        }

        public void setCoverResource(CoverResourceSsonBill coverResource) {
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

        public static class CoverResourceSsonBill extends ImageInfoBean {
        }
    }
}
