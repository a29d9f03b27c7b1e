package com.elsadex.HotWheels.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a SimpleRecyclerAdapter: subclasses show an item in refreshView; a tap on the row goes
 * to the adapter's item click listener.
 */
public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView, final SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemClick(getAdapterPosition());
            }
        });
    }

    protected abstract void refreshView(T data);
}
