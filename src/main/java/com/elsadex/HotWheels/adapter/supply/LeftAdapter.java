/*
 * Left-hand category list that moves a single selection mark between rows through
 * setSelectedPosition.
 */
package com.elsadex.HotWheels.adapter.supply;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.SimpleRecyclerAdapter;
import com.elsadex.HotWheels.base.SimpleViewHolder;
import com.elsadex.HotWheels.entity.supply.SortBean;

public class LeftAdapter extends SimpleRecyclerAdapter<SortBean> {

    /**
     * Index of the row last marked. It starts at 0, so the first call unmarks row 0, which must
     * exist.
     */
    private int mSelectedPosition;

    @Override
    public SimpleViewHolder<SortBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.supplybigitem_layout, parent, false), this);
    }

    /**
     * Both indices must lie inside mListData. Only the old and new rows are redrawn. Passing the
     * same position twice unmarks the row and then marks it again.
     */
    public void setSelectedPosition(int position) {
        //之前选中的
        mListData.get(mSelectedPosition).isSelected = false;
        notifyItemChanged(mSelectedPosition);

        mListData.get(position).isSelected = true;
        notifyItemChanged(position);

        mSelectedPosition = position;
    }

}
