/*
 * A mutable holder of three values: an int level and two prices, price and payPrice. Each value is
 * read and written only through its getter and setter.
 */
package com.elsadex.HotWheels.entity;

/**
 * Request body of setPlaceOrder: the level to buy and its price.
 */
public class UpDateVip {
    private int level;
    /**
     * Both prices are kept as text, so any arithmetic or comparison on them must parse them first.
     */
    private String price;
    private String payPrice;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }
}
