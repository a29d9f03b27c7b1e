/*
 * Shows product cards with a title, cover, normal price and retail price, for a list the host
 * supplies after construction. The constructor takes no data, and getItemCount reports zero until
 * the list arrives. The notifyDataSetChanged(List) overload stores the list and then triggers a
 * full rebind. Each bind copies the cover into an ImageInfoBean and loads it at the image view's
 * current size, or clears Glide's image when there is no cover. The prices are written with a
 * currency sign.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.TabelTypeData;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class HotStyleAdapter extends RecyclerView.Adapter<HotStyleAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<TabelTypeData.DataBean> hotStyleList;
    public HotStyleAdapter( Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Overloads the framework method by parameter; the no-argument version rebinds without
     * changing the list. The list is held by reference, so later edits to it show after the next
     * notify.
     */
    public void notifyDataSetChanged(List<TabelTypeData.DataBean> data){
        this.hotStyleList =data;
        super.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the item's XML root are not
        // applied.
        View   view = inflater.inflate(R.layout.supplyadapter_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,   int position) {
            String title = hotStyleList.get(position).getTitle();
            TabelTypeData.DataBean.CoverListBean cover = hotStyleList.get(position).getCoverResource();
            // Created even without a cover; it is only used when cover is non-null.
            ImageInfoBean infoBean = new ImageInfoBean();
            if (cover!=null){
                infoBean.setHeight(cover.getHeight());
                infoBean.setWidth(cover.getWidth());
                infoBean.setUrl(cover.getUrl());
            }
            // Prices are turned into text with String.valueOf and shown after a prefix, e.g. a
            // value printed as 99 becomes "¥ 99".
            String minPrice = String.valueOf(hotStyleList.get(position).getMinPrice());
            String normalPrice = String.valueOf(hotStyleList.get(position).getNormalPrice());
            String retailPrice = String.valueOf(hotStyleList.get(position).getRetailPrice());

            // An empty title or a missing cover clears the view, so a recycled row shows nothing
            // of the product it showed before.
            if (AppUtil.isNotEmpty(title)){
                holder.tv_title.setText(title);
            }else {
                holder.tv_title.setText("");
            }
            if (cover!=null){
                // Uses the view's width and height at bind time; before the first layout pass
                // Android reports these as 0.
                ImageUtils.loadImageByGlideWithImageInfo(context,holder.iv_good,infoBean,holder.iv_good.getWidth(),holder.iv_good.getHeight());
            }else {
                Glide.with(context).clear(holder.iv_good);
            }

            if (AppUtil.isNotEmpty(normalPrice)){
                holder.tv_supplyMoney.setText("¥ "+normalPrice);
            }
            if (AppUtil.isNotEmpty(retailPrice)){
                // The retail price is labelled 零售价 (retail price) in front of the currency sign.
                holder.tv_supplyOldMoney.setText("零售价¥"+retailPrice);
            }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first data call, counts as zero items.
        return hotStyleList == null ?0:hotStyleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_good;
        TextView tv_title,tv_supplyMoney,tv_supplyOldMoney;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_good = itemView.findViewById(R.id.iv_good);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_supplyMoney = itemView.findViewById(R.id.tv_supplyMoney);
            tv_supplyOldMoney = itemView.findViewById(R.id.tv_supplyOldMoney);
        }
    }
}
