/*
 * Shows a list of strings as tappable options, one TextView label per row. RecyclerView binds
 * through the overridden payload overload, which calls bind() to set the label from the holder's
 * current adapter position. A tap passes the tapped row's text and position to
 * OnMyItemClickListener. selectPosition is only stored and returned for the caller through its
 * getter and setter.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;

import java.util.List;

public class ComprePopupWindrowAdapter extends RecyclerView.Adapter<ComprePopupWindrowAdapter.VieHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<String> stringList;
    private OnMyItemClickListener myItemClickListener;
    /**
     * Defaults to 0. Nothing in this adapter reads the value itself.
     */
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setMyItemClickListener(OnMyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    // 定义接口
    public interface OnMyItemClickListener {
        void onItemClick(String itemText, int position);
    }

    public ComprePopupWindrowAdapter(List<String> stringList, Context context) {
        this.stringList = stringList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public VieHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.comprepopupwindowitem_layout, null);

        return new VieHolder(view);
    }

    /**
     * The three-argument overload below is what RecyclerView calls, and it is overridden to call
     * bind(), so the normal binding path never reaches this method.
     */
    @Override
    public void onBindViewHolder(VieHolder viewHolder, int i) {
        for (int j = 0; j < stringList.size(); j++) {
            viewHolder.textView.setText(stringList.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public class VieHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public VieHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_compreTitle);

            // Nothing is reported until a listener is set, nor while the position is NO_POSITION
            // (during a removal or a pending update).
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Looks up the text by the position at tap time, so the reported text
                        // matches the reported position even after the list has moved.
                        myItemClickListener.onItemClick(stringList.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });

        }

        /**
         * Uses getAdapterPosition() rather than a passed position, so the holder must be attached
         * to a valid position when this runs.
         */
        public void bind() {
            textView.setText(stringList.get(getAdapterPosition()));

        }
    }
    @Override
    public void onBindViewHolder(VieHolder holder, int position, List<Object> payloads) {
        holder.bind();
    }
}
