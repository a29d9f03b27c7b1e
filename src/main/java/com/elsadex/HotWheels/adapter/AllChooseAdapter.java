/*
 * RecyclerView adapter for the left-hand first-level category list, highlighting the row at
 * selectPosition. The list is fixed at construction. Because the payload form of onBindViewHolder
 * is overridden, RecyclerView binds rows through it, and it calls ViewHolder.bind, which sets the
 * title and chooses colours by comparing the row's adapter position with selectPosition; the
 * two-argument form is only reached if called directly. Clicks are wired once per holder in its
 * constructor and report the label id and position to OnMyItemClickListener.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.supply.ChoosedAll;
import com.elsadex.HotWheels.utils.AppUtil;

import java.util.List;

/*
 *
 *
 * 商品列表左侧一级分类适配器*/

public class AllChooseAdapter extends RecyclerView.Adapter<AllChooseAdapter.ViewHolder> {
    private List<ChoosedAll> categoryList;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectPosition;
    private OnMyItemClickListener myItemClickListener;
    private Context context;

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the index; the caller must notify the adapter so bind runs again and the colours
     * change.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public AllChooseAdapter(List<ChoosedAll> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMyItemClickListener(OnMyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public interface OnMyItemClickListener {
        /**
         * Called with the tapped category's label id and its adapter position.
         */
        void onItemClick(int labelId, int position);
    } //返回被选中类别的id和位置

    @Override
    public AllChooseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.choosegoods_item_layout, null);
        return new AllChooseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllChooseAdapter.ViewHolder holder, int position) {
        for (int i = 0; i < categoryList.size(); i++) {
            String title = categoryList.get(position).getTitle();
            if (AppUtil.isNotEmpty(title)) {
                //商品分类标题
                holder.tv_title.setText(title);
            } else {
                holder.tv_title.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored; every bind, partial or full, redraws the whole row through bind.
        holder.bind();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relative_all;
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            relative_all = itemView.findViewById(R.id.relative_all);
            tv_title = itemView.findViewById(R.id.tv_title);
            // Set once when the holder is created, so rebinding the holder to another item needs
            // no new listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not when it was bound, so it
                    // follows later inserts and moves; a tap while it is NO_POSITION (during a
                    // removal or a pending update) is dropped.
                    if (myItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        myItemClickListener.onItemClick(categoryList.get(getAdapterPosition()).getLabelId(), getAdapterPosition());
                    }
                }
            });
        }

        public void bind() {
            tv_title.setText(categoryList.get(getAdapterPosition()).getTitle());
            // With selectPosition 2, row 2 gets a white background and textgray text while every
            // other row gets gray with LogoutPressedColor text.
            if (getAdapterPosition() == getSelectPosition()) {
                relative_all.setBackgroundColor(context.getResources().getColor(R.color.white));
                tv_title.setTextColor(context.getResources().getColor(R.color.textgray));
            } else {
                relative_all.setBackgroundColor(context.getResources().getColor(R.color.gray));
                tv_title.setTextColor(context.getResources().getColor(R.color.LogoutPressedColor));
            }
        }
    }

}
