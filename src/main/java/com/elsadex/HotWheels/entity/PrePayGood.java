package com.elsadex.HotWheels.entity;

/**
 * Reply of getGoOrder: the code of the stored order, shaped as PlaceOrder.
 */
public class PrePayGood extends PlaceOrder {
}
