/*
 * Creates one row per string in the list, inflating pushfragment_item_layout for each; the row
 * count is the list size, and the list is kept by reference, so it must be non-null before the
 * RecyclerView asks for items.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;

import java.util.List;

public class Pushdapter extends RecyclerView.Adapter<Pushdapter.ViewHolder> {

    private List<String> stringList;
    private Context context;
    private LayoutInflater inflater;

    public Pushdapter(List<String> stringList, Context context) {
        this.stringList = stringList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public Pushdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is built without the RecyclerView's layout params.
        View view = inflater.inflate(R.layout.pushfragment_item_layout, null);
        return new Pushdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Pushdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Holds only the row view; it caches no child views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
