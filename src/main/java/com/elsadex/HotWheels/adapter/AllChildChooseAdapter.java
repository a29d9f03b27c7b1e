/*
 * RecyclerView adapter for a third-level list of child categories, each row showing a title. The
 * list arrives through notifyDataSetChanged(List), which stores it and refreshes; rows are bound
 * by onBindViewHolder, which sets the title and a click handler that reports the title, id and
 * position to the registered OnMyItemClickListener. selectPosition is only stored and returned for
 * callers; binding does not read it.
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
import com.elsadex.HotWheels.base.SimpChoosedAdapter;
import com.elsadex.HotWheels.entity.supply.ChooseChild;
import com.elsadex.HotWheels.utils.AppUtil;

import java.util.List;

/*
 *
 *
 * 子分类三级菜单*/

public class AllChildChooseAdapter extends SimpChoosedAdapter<AllChildChooseAdapter.ViewHolder> {
    private List<ChooseChild> childCategoryList;
    private LayoutInflater inflater;
    /**
     * Defaults to 0 until setSelectPosition is called.
     */
    private int selectPosition;
    private OnMyItemClickListener myItemClickListener;
    private Context context;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public AllChildChooseAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * childCategoryList stays null until this is called, and getItemCount and binding both read it, so
     * data must be supplied before the list is laid out.
     */
    @Override
    public void notifyDataSetChanged(List<ChooseChild> data) {
        this.childCategoryList = data;
        super.notifyDataSetChanged();
    }

    public void setMyItemClickListener(OnMyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public interface OnMyItemClickListener {
        /**
         * Called with the tapped child's title, its id and its adapter position.
         */
        void onItemClick(String Title, int labelId, int position);
    } //返回被选中类别的id 和标题和位置

    @Override
    public AllChildChooseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML, so RecyclerView
        // gives the row its default params.
        View view = inflater.inflate(R.layout.childchoosegoods_item_layout, null);
        return new AllChildChooseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllChildChooseAdapter.ViewHolder holder, int position) {
        for (int i = 0; i < childCategoryList.size(); i++) {
            String title = childCategoryList.get(position).getTitle();
            // An empty title is cleared to "" so a reused row shows no old text.
            if (AppUtil.isNotEmpty(title)) {
                //商品分类标题
                holder.tv_title.setText(title);
            } else {
                holder.tv_title.setText("");
            }
            // The listener captures the position at bind time, so it reports that position even if
            // items move before the tap; rebinding replaces the listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored.
                    if (myItemClickListener != null) {
                        myItemClickListener.onItemClick(childCategoryList.get(position).getTitle(),childCategoryList.get(position).getId(), position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return childCategoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relative_all;
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            relative_all = itemView.findViewById(R.id.relative_all);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

}
