/*
 * Lists strings as one text row each and reports taps to an optional listener, together with the
 * tapped row's position. The list given to the constructor is kept and read on every bind and
 * every count, so it must not be null.
 */
package com.elsadex.HotWheels.adapter.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;

import java.util.List;

public class PirceAdapter extends RecyclerView.Adapter<PirceAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClicked(View view, int position);
    }

    private List<String> list;

    public PirceAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hotwordadapter_yout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        for (int i=0;i<list.size();i++){


            String message = list.get(position);
            holder.tv_title.setText(message);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout linear_title;

        public ViewHolder(View itemView) {
            super(itemView);
            linear_title = itemView.findViewById(R.id.linear_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            // Set once per holder rather than on every bind, because the field and the position
            // are both looked up at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The position is read when the tap happens, so it follows moved rows.
                        // NO_POSITION comes back while the row is being removed or the data is
                        // being redrawn, and such taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mOnItemClickListener.onItemClicked(view, position);
                        }
                    }
                }
            });
        }
    }


}
