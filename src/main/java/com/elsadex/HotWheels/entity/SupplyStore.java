package com.elsadex.HotWheels.entity;

/**
 * getSupply reply: a page of the goods list, shaped as ShopStore.
 */
public class SupplyStore extends ShopStore {
}
