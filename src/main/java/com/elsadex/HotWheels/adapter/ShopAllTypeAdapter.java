/*
 * Shows the selectable goods categories as image tiles inside MainActivity and turns a tap into
 * navigation. Each bind loads the item's cover image and installs a click listener that captures
 * the item's name, jump type and jump value at bind time. A positive jump value routes by jump
 * type to the training screen in MainActivity, an activity list or a goods detail page; a zero or
 * negative value only shows a toast.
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
import com.elsadex.HotWheels.entity.SelectGood;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;
import com.elsadex.HotWheels.utils.ToastUtils;

import java.util.List;

public class ShopAllTypeAdapter extends RecyclerView.Adapter<ShopAllTypeAdapter.ViewHolder> {

    private List<SelectGood.DataBean> list;
    /**
     * Typed as MainActivity rather than Context because jump type 2 calls its setTraining method.
     */
    private MainActivity context;
    private LayoutInflater inflater;

    public ShopAllTypeAdapter(List<SelectGood.DataBean> list, MainActivity context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ShopAllTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shopalltype_adapter_layout, null);
        return new ShopAllTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopAllTypeAdapter.ViewHolder holder, int position) {

        for (int i = 0; i < list.size(); i++)
        {
            String tableName = list.get(position).getName();
            ImageInfoBean coverResource = list.get(position).getCoverResource();
            int jumpValue = list.get(position).getJumpValue();
            int jumptype = list.get(position).getJumpType();

            // The cover is sized from the width and height stored with the image info; with no
            // cover, nothing is loaded.
            if (coverResource != null)
            {
                // 封面图
                ImageUtils.loadImageByGlideWithImageInfo(context, holder.iv_image, coverResource,
                        coverResource.getWidth(), coverResource.getHeight());
            }

            // A new listener replaces the old one on every bind, so a recycled row always
            // navigates for the item it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (jumpValue > 0)
                    {
                        // Jump type 1 and any type other than 2, 3 or 4 do nothing. For example,
                        // jump type 4 with jump value 57 opens GoodDetailsActivity with extra id
                        // 57, while type 3 passes the same value as labelId plus the name as
                        // title.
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
                    }else
                    {
                        ToastUtils.shortMsg("暂未开通，敬请期待!");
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
