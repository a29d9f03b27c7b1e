/*
 * Carries a single int goodsId through plain accessors; it reads 0 when unset.
 */
package com.elsadex.HotWheels.entity.goodchoose;

/**
 * addCollection POST / DELETE body: {goodsId}.
 */
public class GoodsCollection {

    private int goodsId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
