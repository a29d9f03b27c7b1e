package com.elsadex.HotWheels.adapter;

/**
 * Named by a field of GoodDetailsActivity that nothing uses (a piece of an older version).
 */
public class LiveListAdapter {
}
