package com.elsadex.HotWheels.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * An adapter over a list of T: each holder shows its item through refreshView, and a tap on a row
 * is reported with the item and its position.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder<T>> {

    public interface OnItemClickListener<T> {
        void onItemClick(T itemData, int position);
    }

    protected List<T> mListData;
    private OnItemClickListener<T> mOnItemClickListener;

    public void setListData(List<T> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        holder.refreshView(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    void onItemClick(int position) {
        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemClickListener.onItemClick(mListData.get(position), position);
        }
    }
}
