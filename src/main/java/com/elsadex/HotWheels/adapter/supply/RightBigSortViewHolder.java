/*
 * Heading row of the right-hand category list, showing only the item's name.
 */
package com.elsadex.HotWheels.adapter.supply;

import android.view.View;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.SimpleRecyclerAdapter;
import com.elsadex.HotWheels.base.SimpleViewHolder;
import com.elsadex.HotWheels.entity.supply.SortItem;

public class RightBigSortViewHolder extends SimpleViewHolder<SortItem> {

    TextView tvTitle;

    public RightBigSortViewHolder(View itemView, SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        tvTitle = itemView.findViewById(R.id.tv_supplyTitle);
    }

    /**
     * Called with the bound item. A null name leaves the TextView empty, because setText treats
     * null as empty text.
     */
    @Override
    protected void refreshView(SortItem item) {
        tvTitle.setText(item.name);
    }
}
