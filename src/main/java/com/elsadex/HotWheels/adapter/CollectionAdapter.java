/*
 * Shows the user's collected goods as product rows with a title, a cover image, a price and a
 * retail price. The adapter starts without data. The caller supplies or replaces the list through
 * the notifyDataSetChanged(List) overload, which stores the list and then refreshes every row.
 * Cover images go through ImageUtils together with the cover's stored size, and goods without a
 * cover have the row's image cleared.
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
import com.elsadex.HotWheels.entity.Collection;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until the first call to notifyDataSetChanged(List). getItemCount treats null as an
     * empty list, so binding never runs before data arrives.
     */
    private List<Collection.DataBean> supplyList;

    public CollectionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list must be stored before the base refresh runs, because the rebinding that follows
     * reads supplyList. Passing null empties the list.
     */
    public void notifyDataSetChanged(List<Collection.DataBean> supplyList){

        this.supplyList = supplyList;

        super.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.supplyadapter_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String title = supplyList.get(position).getTitle();//商品标题
        Collection.DataBean.CoverResourceBean coverResource = supplyList.get(position).getCoverResource();
        String minPrice = String.valueOf(supplyList.get(position).getMinPrice());//会员价
        String normalPrice = String.valueOf(supplyList.get(position).getNormalPrice());//普通用户
        String retailPrice = String.valueOf(supplyList.get(position).getRetailPrice());//零售价

        // An empty title writes "" so that a recycled row does not keep the previous item's title.
        if (AppUtil.isNotEmpty(title)){
            holder.tv_title.setText(title);
        }else {
            holder.tv_title.setText("");
        }
        // The cover's width and height are passed with the URL to ImageUtils. getWidth and
        // getHeight return 0 until the view has been laid out, so a fresh row passes 0. Goods
        // without a cover load no image, and their row's image is cleared.
        if (coverResource != null){
            ImageInfoBean imageInfoBean = new ImageInfoBean();
            imageInfoBean.setHeight(coverResource.getHeight());
            imageInfoBean.setWidth(coverResource.getWidth());
            imageInfoBean.setUrl(coverResource.getUrl());

            ImageUtils.loadImageByGlideWithImageInfo(context,holder.iv_good,imageInfoBean,holder.iv_good.getWidth(),holder.iv_good.getHeight());
        }else {
            Glide.with(context).clear(holder.iv_good);
        }

        // Formats the price with a space after the sign, for example 12.5 becomes "¥ 12.5". The
        // retail line has no space, so the same value gives "零售价¥12.5".
        if (AppUtil.isNotEmpty(normalPrice)){
            holder.tv_supplyMoney.setText("¥ " + normalPrice);
        }

        if (AppUtil.isNotEmpty(retailPrice)){
            holder.tv_supplyOldMoney.setText("零售价" + "¥" + retailPrice);
        }



    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0.
        return supplyList == null?0:supplyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;//标题
        ImageView iv_good;//封面
        TextView tv_supplyVip;//会员
        TextView tv_supplyProprietary;//专用
        TextView tv_supplyPackage;//套装
        TextView tv_supplyMoney;//售价
        TextView tv_supplyOldMoney;//原价
        TextView tv_psg;//备注

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_good = itemView.findViewById(R.id.iv_good);
            tv_supplyVip = itemView.findViewById(R.id.tv_supplyVip);
            tv_supplyProprietary = itemView.findViewById(R.id.tv_supplyProprietary);
            tv_supplyPackage = itemView.findViewById(R.id.tv_supplyPackage);
            tv_supplyMoney = itemView.findViewById(R.id.tv_supplyMoney);
            tv_supplyOldMoney = itemView.findViewById(R.id.tv_supplyOldMoney);
            tv_psg = itemView.findViewById(R.id.tv_psg);
        }
    }
}
