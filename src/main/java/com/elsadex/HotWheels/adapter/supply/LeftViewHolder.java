/*
 * Binds one sort group to a row of the left column, showing its big sort name and mirroring its
 * selected flag.
 */
package com.elsadex.HotWheels.adapter.supply;

import android.view.View;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.SimpleRecyclerAdapter;
import com.elsadex.HotWheels.base.SimpleViewHolder;
import com.elsadex.HotWheels.entity.supply.SortBean;

/**
 * A left row of the official supply screen: the group's name; the selected row is marked.
 */
public class LeftViewHolder extends SimpleViewHolder<SortBean> {

    private TextView tvName;

    public LeftViewHolder(View itemView, SimpleRecyclerAdapter<SortBean> adapter) {
        super(itemView, adapter);
        tvName = itemView.findViewById(R.id.tv_bigSortName);
    }

    @Override
    protected void refreshView(SortBean data) {
        tvName.setText(data.getBigSortName());
        // Selection is set on both the row and its text so that each can react to the selected
        // state, for example through a state-list background or colour.
        itemView.setSelected(data.isSelected);
        tvName.setSelected(data.isSelected);
    }
}
