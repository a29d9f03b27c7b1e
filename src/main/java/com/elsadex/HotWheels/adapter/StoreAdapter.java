/*
 * Shows the store's tabs as image-and-name tiles inside MainActivity and routes taps by jump type.
 * Each bind sets the name text and loads the resource URL through Glide, then installs a listener
 * that captures the item's name, id and jump type. Unlike the adapters keyed on a jump value, the
 * item's own id is what gets passed to the target screen.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.GoodDetailsActivity;
import com.elsadex.HotWheels.activity.HotStyleActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.entity.ShopTabel;
import com.elsadex.HotWheels.utils.AppUtil;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ViewHolder> {

    /**
     * Kept by reference; must be non-null because getItemCount calls size on it.
     */
    private List<ShopTabel.DataBean> storeList;
    private MainActivity context;
    private LayoutInflater inflater;

    public StoreAdapter(List<ShopTabel.DataBean> storeList, MainActivity context) {
        this.storeList = storeList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public StoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.storeitem_layout, null);
        return new StoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreAdapter.ViewHolder holder, int position) {
        for(int i = 0; i < storeList.size(); i++)
        {
            String tableName = storeList.get(position).getName();
            String resourceUrl = storeList.get(position).getResourceUrl();
            int resourceId = storeList.get(position).getId();
            int jumptype = storeList.get(position).getJumpType();

            // Name and image are written only when non-empty; otherwise the view is left as it is.
            if (AppUtil.isNotEmpty(tableName))
            {
                holder.textView.setText(tableName);
            }

            if (AppUtil.isNotEmpty(resourceUrl))
            {
                Glide.with(context).load(resourceUrl).into(holder.imageView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 2 opens training in MainActivity, type 3 opens HotStyleActivity with
                    // the id as labelId and the name as title, and type 4 opens
                    // GoodDetailsActivity with the id; type 1 and unknown types do nothing. For
                    // example, an item with id 12 and type 3 starts HotStyleActivity with labelId
                    // 12.
                    switch (jumptype) {
                        case 1:
                            break;
                        case 2:
                            // 福利陪练
                            context.setTraining();
                            break;
                        case 3:
                            // 活动
                            context.startActivity(new Intent(context, HotStyleActivity.class)
                                    .putExtra("labelId", resourceId)
                                    .putExtra("title", tableName));
                            break;
                        case 4:
                            // 商品
                            context.startActivity(new Intent(context, GoodDetailsActivity.class)
                                    .putExtra("id", resourceId));
                            break;
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View v) {
            super(v);

            imageView = v.findViewById(R.id.iv_store);
            textView = v.findViewById(R.id.tv_store);
        }
    }
}
