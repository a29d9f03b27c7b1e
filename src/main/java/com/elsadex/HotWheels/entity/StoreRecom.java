package com.elsadex.HotWheels.entity;

/**
 * getBanner reply (showPlace 5): the shop recommendations, shaped as HotAction.
 */
public class StoreRecom extends HotAction {
}
