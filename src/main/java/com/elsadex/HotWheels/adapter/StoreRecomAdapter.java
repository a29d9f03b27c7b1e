/*
 * Shows recommended store entries as cover images inside MainActivity and turns taps into
 * navigation. Each bind loads the cover at half the screen width and installs a listener that
 * captures the item's name, jump type and jump value. The listener routes by jump type to
 * MainActivity's training screen, an activity list or a goods detail page.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.GoodDetailsActivity;
import com.elsadex.HotWheels.activity.HotStyleActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.entity.StoreRecom;
import com.elsadex.HotWheels.utils.DensityUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class StoreRecomAdapter extends RecyclerView.Adapter<StoreRecomAdapter.ViewHolder> {

    private List<StoreRecom.DataBean> list;
    /**
     * MainActivity is needed for setTraining, which jump type 2 calls.
     */
    private MainActivity context;
    private LayoutInflater inflater;

    public StoreRecomAdapter(List<StoreRecom.DataBean> list, MainActivity context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public StoreRecomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.storerecom_adapter_layout, null);
        return new StoreRecomAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreRecomAdapter.ViewHolder holder, int position) {

        for (int i = 0; i < list.size(); i++)
        {
            String tableName = list.get(position).getName();
            ImageInfoBean coverResource = list.get(position).getCoverResource();
            int jumpValue = list.get(position).getJumpValue();
            int jumptype = list.get(position).getJumpType();

            // Only a width is passed here, unlike the two-size call used by ShopAllTypeAdapter.
            // With a screen width of 1080 the cover is requested at 540; integer division drops
            // the remainder, so 1081 also gives 540.
            if (coverResource != null)
            {
                // 封面图，宽度为屏幕宽度的一半
                int coverWidth = DensityUtil.getScreenWidth(context) / 2;
                ImageUtils.loadImageByGlideWithImageInfo(context, holder.iv_image, coverResource,
                        coverWidth);
            }

            // The listener is replaced on every bind, so the captured values always belong to the
            // item currently in the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Unlike ShopAllTypeAdapter, there is no positive-value gate: a jump value of
                    // 0 with type 4 still opens GoodDetailsActivity with id 0. Type 1 and unknown
                    // types do nothing.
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
                                    .putExtra("labelId", jumpValue)
                                    .putExtra("title", tableName));
                            break;
                        case 4:
                            // 商品
                            context.startActivity(new Intent(context, GoodDetailsActivity.class)
                                    .putExtra("id", jumpValue));
                            break;
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }
}
