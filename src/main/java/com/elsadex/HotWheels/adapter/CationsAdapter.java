/*
 * RecyclerView adapter for a product's configuration list, showing each attribute's key as a title
 * and its value as content. The list is set at construction and never replaced, so getItemCount
 * and binding always read that same list.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.GoodDetails;
import com.elsadex.HotWheels.utils.AppUtil;

import java.util.List;

/*
 *
 * 配置信息适配器
 * */

public class CationsAdapter extends RecyclerView.Adapter<CationsAdapter.ViewHolder> {
    private List<GoodDetails.DataBean.AttributeListBean> cationsList;
    private LayoutInflater inflater;
    private Context context;

    public CationsAdapter(List<GoodDetails.DataBean.AttributeListBean> cationsList, Context context) {
        this.cationsList = cationsList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so RecyclerView supplies the root's layout params.
        View view = inflater.inflate(R.layout.cationsadapter_layout, null);
        return new CationsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CationsAdapter.ViewHolder holder, int position) {
        for (int i = 0; i < cationsList.size(); i++) {
            // Key and value are each written only when non-empty, so an empty one leaves the text
            // the row already held for that field.
            String key = cationsList.get(position).getKey();
            String val = cationsList.get(position).getVal();
            if (AppUtil.isNotEmpty(key)) {
                holder.tv_title.setText(key);
            }
            if (AppUtil.isNotEmpty(val)) {
                holder.tv_content.setText(val);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cationsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
