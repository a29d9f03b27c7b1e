/*
 * Holds the data for pre-generating an order: whether to clear the cart, the goods lines to buy
 * and the receiving address id. Each Goods line pairs a goods id and an SPU id with a quantity.
 */
package com.elsadex.HotWheels.entity;

import java.util.List;

/**
 * description：订单预生成实体
 */
public class OrderPre {
    private boolean cleanCart;
    /**
     * Null until setItemList is called. The getter hands out the same list, so changes to it show
     * up in this order.
     */
    private List<Goods> itemList;
    /**
     * Reads 0 until set.
     */
    private int receiveAddressId;

    public boolean isCleanCart() {
        return cleanCart;
    }

    public void setCleanCart(boolean cleanCart) {
        this.cleanCart = cleanCart;
    }

    public List<Goods> getItemList() {
        return itemList;
    }

    public void setItemList(List<Goods> itemList) {
        this.itemList = itemList;
    }

    public int getReceiveAddressId() {
        return receiveAddressId;
    }

    public void setReceiveAddressId(int receiveAddressId) {
        this.receiveAddressId = receiveAddressId;
    }

    public static class Goods {
        private int goodsId;
        private int goodsSpuId;
        /**
         * The count for this line. No range check is made, so zero or negative values are kept as
         * given.
         */
        private int number;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsSpuId() {
            return goodsSpuId;
        }

        public void setGoodsSpuId(int goodsSpuId) {
            this.goodsSpuId = goodsSpuId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
