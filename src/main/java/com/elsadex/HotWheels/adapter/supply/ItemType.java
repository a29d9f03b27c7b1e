/*
 * Names the two row kinds of the category list: a big-sort heading and a small-sort entry.
 */
package com.elsadex.HotWheels.adapter.supply;

import androidx.annotation.IntDef;

@IntDef({ItemType.BIG_SORT, ItemType.SMALL_SORT})
//通过注解约束参数。@ItemType只能传BIG_SORT和SMALL_SORT 这两个int值
public @interface ItemType {

    int BIG_SORT = 0;
    int SMALL_SORT = 1;


}
