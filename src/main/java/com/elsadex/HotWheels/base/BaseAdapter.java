package com.elsadex.HotWheels.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.entity.ShopStore;

import java.util.List;

/**
 * Keeps an inflater built from the constructor's context; subclasses define binding and how a new
 * ShopStore list replaces their data (as SimpChoosedAdapter does for ChooseChild lists).
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private LayoutInflater mInflater;

    public BaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public abstract void notifyDataSetChanged(List<ShopStore.DataBean> dataList);
}
