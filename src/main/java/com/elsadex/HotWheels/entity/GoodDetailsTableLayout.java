package com.elsadex.HotWheels.entity;

/**
 * description：商品详情信息
 */
public class GoodDetailsTableLayout {
}
