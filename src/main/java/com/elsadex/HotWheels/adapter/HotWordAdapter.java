/*
 * Shows a list of words as tappable rows and forwards each tap to a listener with the tapped view
 * and its adapter position. The click handler is installed once per holder in its constructor and
 * looks up the position only when tapped, so it stays correct after recycling. Without a listener
 * set, taps are ignored.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;

import java.util.List;

public class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> list;


    public HotWordAdapter( List<String> list,Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null until setOnItemClickListener is called; it can be set after holders exist because it is
     * read on each tap.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener
    {
        void onItemClicked(View view, int position);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener  = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the item's XML root are not
        // applied.
        View   view = inflater.inflate(R.layout.hotwordadapter_yout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,   int position) {
        // Sets the row's text to the word at position.
        for (int i = 0; i < list.size(); i++) {
            String titlle = list.get(position);

            holder.tv_title.setText(titlle);
        }
    }
    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read without a
        // check.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;LinearLayout linear_title;
        public ViewHolder(View itemView) {
            super(itemView);
            linear_title = itemView.findViewById(R.id.linear_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mOnItemClickListener != null)
                    {
                        int position = getAdapterPosition();
                        // NO_POSITION means the row is being removed or not yet laid out, so there
                        // is no valid index to report.
                        if (position != RecyclerView.NO_POSITION) {
                            mOnItemClickListener.onItemClicked(view, position);
                        }
                    }

                }
            });

        }
    }
}
