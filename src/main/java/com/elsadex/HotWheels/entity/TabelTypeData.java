package com.elsadex.HotWheels.entity;

/**
 * getTableStore / getSupply reply: a page of a label's or a category's goods, shaped as ShopStore.
 */
public class TabelTypeData extends ShopStore {
}
