package com.elsadex.HotWheels.entity;

/**
 * getBanner reply (showPlace 4): the selections, shaped as HotAction.
 */
public class SelectGood extends HotAction {
}
