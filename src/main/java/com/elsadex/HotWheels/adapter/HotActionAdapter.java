/*
 * Shows hot-action banners as cover images and turns each tap into navigation chosen by the
 * entry's jump type. Binding loads the cover at half the screen width through ImageUtils. It also
 * installs a click listener that captures the entry's name, jump value and jump type at bind time.
 * Types 0 and 1 do nothing on tap. Type 2 calls the host MainActivity's setTraining, 3 opens
 * HotStyleActivity with the value as labelId and the name as title, and 4 opens
 * GoodDetailsActivity with the value as id. Other values are ignored.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.GoodDetailsActivity;
import com.elsadex.HotWheels.activity.HotStyleActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.entity.HotAction;
import com.elsadex.HotWheels.utils.DensityUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class HotActionAdapter extends RecyclerView.Adapter<HotActionAdapter.ViewHolder> {
    /**
     * Typed as MainActivity because the jump-type-2 branch calls its setTraining.
     */
    private MainActivity context;
    private LayoutInflater inflater;
    private List<HotAction.DataBean> list;

    public HotActionAdapter( List<HotAction.DataBean> list,  MainActivity context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the item's XML root are not
        // applied.
        View   view = inflater.inflate(R.layout.hotaction_adapter_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,   int position) {
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(position).getName();
            ImageInfoBean coverResource = list.get(position).getCoverResource();
            int value = list.get(position).getJumpValue();
            int jumptype = list.get(position).getJumpType();

            // Without a cover no load is started and the image view is not cleared.
            if (coverResource!=null){
                // Target width is half the screen: a 1080 px wide screen gives 540 px.
                int coverWidth = DensityUtil.getScreenWidth(context)/2;
                ImageUtils.loadImageByGlideWithImageInfo(context,holder.iv_hotimage,coverResource,coverWidth );
            }
            // The listener is replaced on each bind, so a recycled view routes to the entry it now
            // shows, using values fixed at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (jumptype){
                        case 0:{//无跳转

                        }
                        break;
                        case 1:{//原生界面

                        }
                        break;
                        case 2:{//跳转原生tab界面页面
                            context.setTraining();
                        }
                        break;
                        case 3:{//跳转标签商品列表页面
                            context.startActivity(new Intent(context, HotStyleActivity.class).putExtra("labelId",value).putExtra("title",name));
                        }
                        break;
                        case 4:{//跳转商品详情
                            context.startActivity(new Intent(context, GoodDetailsActivity.class).putExtra("id",value));
                        }
                        break;
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read without a
        // check.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_hotimage;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_hotimage = itemView.findViewById(R.id.iv_hotimage);
        }
    }
}
