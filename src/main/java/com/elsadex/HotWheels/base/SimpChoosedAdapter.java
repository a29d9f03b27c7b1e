/*
 * Generic RecyclerView adapter base that builds a LayoutInflater from the constructor context for
 * its subclasses and requires them to accept a fresh list of ChooseChild items.
 */
package com.elsadex.HotWheels.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.entity.supply.ChooseChild;

import java.util.List;

public abstract class SimpChoosedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{

    private LayoutInflater mInflater;
    public SimpChoosedAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }



    public LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * An overload of the no-argument notifyDataSetChanged; each subclass decides how it stores the
     * list and refreshes.
     */
    public abstract void notifyDataSetChanged(List<ChooseChild> dataChildren);
}
