/*
 * Shows a list of ParameterEntity names as selectable rows and reports each tap to the host with
 * the row's sku id, pid and position. The selection lives only in selectPosition, which is read at
 * bind time. A caller that changes it must then notify the adapter so rows rebind. Every bind from
 * RecyclerView goes through the three-argument overload, so bind() decides how a row looks: the
 * selected background and colour for the selected row, grey for all others.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.goodchoose.ParameterEntity;

import java.util.List;

public class GoodStyleContentAdapter extends RecyclerView.Adapter<GoodStyleContentAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<ParameterEntity> list;
    private Context context;
    private OnMyItemClickListener myItemClickListener;
    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int selectPosition = -1;
    /**
     * Only stores the index; rows repaint on their next bind, so a notify call is needed
     * afterwards.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
    public int getSelectPosition() {
        return selectPosition;
    }
    public void setMyItemClickListener(OnMyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
    /**
     * Receives the tapped row's sku id and pid, read from the list at the current adapter
     * position, plus that position.
     */
    public interface OnMyItemClickListener {
        void onItemClick(int skuId,int pid, int position);
    }

    public GoodStyleContentAdapter(List<ParameterEntity> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply layout params from the
        // item's XML root.
        View  view = inflater.inflate(R.layout.goodstylecontent_adapter_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Sets the row text from the entry at position; RecyclerView reaches this only if the
        // payload overload below delegates to it.
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(position).getName();
            holder.tv_content.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, List<Object> payloads) {
        holder.bind();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        RelativeLayout retalive_context;
        public ViewHolder(View itemView) {
            super(itemView);
            retalive_context = itemView.findViewById(R.id.retalive_context);
            tv_content = itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NO_POSITION check skips taps on a row being removed or not yet laid out,
                    // whose position cannot index the list.
                    if (myItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        myItemClickListener.onItemClick(list.get(getAdapterPosition()).getSkuId(),list.get(getAdapterPosition()).getPid(), getAdapterPosition());
                    }
                }
            });
        }
        /**
         * Reads the holder's current adapter position rather than a bound argument, so text and
         * highlight match the list after moves.
         */
        public void bind() {
            tv_content.setText(list.get(getAdapterPosition()).getName());
            if (getAdapterPosition() == getSelectPosition()) { // 如果是选中的当前条目
                retalive_context.setBackgroundResource(R.drawable.goodstyleselected_bg);
                tv_content.setTextColor(context.getResources().getColor(R.color.goodseiect));
            } else {
                retalive_context.setBackgroundResource(R.drawable.goodstyle_nocancall);
                tv_content.setTextColor(context.getResources().getColor(R.color.textgray));
            }
        }
    }
}
