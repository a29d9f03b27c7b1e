/*
 * Right-hand category list that mixes heading rows and entry rows, choosing the holder for each
 * row from the item's own viewType. Items with ItemType.BIG_SORT get a title holder. Every other
 * value gets a small-sort holder, which also receives the Context it needs for image loading.
 */
package com.elsadex.HotWheels.adapter.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.SimpleRecyclerAdapter;
import com.elsadex.HotWheels.base.SimpleViewHolder;
import com.elsadex.HotWheels.entity.supply.SortItem;

public class RightAdapter extends SimpleRecyclerAdapter<SortItem> {

    private Context context;

    public RightAdapter(Context context) {
        this.context = context;
    }


    @Override
    public SimpleViewHolder<SortItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.BIG_SORT) {
            return new RightBigSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.smallclasstitle_layout, parent, false), this);
        }
        return new RightSmallSortViewHolder(context,LayoutInflater.from(parent.getContext()).inflate(R.layout.right_small_sort_adapter_layout, parent, false), this);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the value stored in the item, so the data decides the row kind; it must match
        // what onCreateViewHolder tests for.
        return mListData.get(position).viewType;
    }

}
