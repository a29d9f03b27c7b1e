/*
 * Lists supply goods with title, cover image, normal price and retail price. The adapter starts
 * with no data and gets its list only through the notifyDataSetChanged overload, which swaps the
 * list and then triggers a full rebind; getItemCount reports zero until then. Binding copies the
 * cover's size and URL into an ImageInfoBean for the shared image loader, and clears the image
 * view when there is no cover.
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
import com.elsadex.HotWheels.entity.SupplyStore;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class SupplyAdapter extends RecyclerView.Adapter<SupplyAdapter.ViewHolder> {

    /**
     * Null until the first notifyDataSetChanged(List) call; the list is kept by reference.
     */
    private List<SupplyStore.DataBean> supplyList;
    private Context context;
    private LayoutInflater inflater;

    public SupplyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * The list must be assigned before super.notifyDataSetChanged, because the rebind it triggers
     * reads supplyList through getItemCount and onBindViewHolder.
     */
    public void notifyDataSetChanged(List<SupplyStore.DataBean> supplyList) {
        this.supplyList = supplyList;
        super.notifyDataSetChanged();
    }

    @Override
    public SupplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.supplyadapter_item_layout, null);
        return new SupplyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SupplyAdapter.ViewHolder holder, int position) {

        // An empty title or a missing cover clears the view, so a recycled row keeps nothing of
        // its earlier item; the prices are always set.
        String title = supplyList.get(position).getTitle();
        SupplyStore.DataBean.CoverListBean coverResource = supplyList.get(position).getCoverResource();
        String minmoney = String.valueOf(supplyList.get(position).getMinPrice());
        String costs = String.valueOf(supplyList.get(position).getNormalPrice());
        String oldmoney = String.valueOf(supplyList.get(position).getRetailPrice());

        if (AppUtil.isNotEmpty(title)) {
            holder.tv_title.setText(title);
        } else {
            holder.tv_title.setText("");
        }

        //商品封面加载
        if (coverResource != null) {
            // The loader takes an ImageInfoBean, so the cover's height, width and URL are copied
            // across field by field.
            ImageInfoBean imageInfoBean = new ImageInfoBean();
            imageInfoBean.setHeight(coverResource.getHeight());
            imageInfoBean.setWidth(coverResource.getWidth());
            imageInfoBean.setUrl(coverResource.getUrl());
            // The target size is the image view's current width and height, which Android reports
            // as 0 before the view has been laid out.
            ImageUtils.loadImageByGlideWithImageInfo(context, holder.iv_good, imageInfoBean, holder.iv_good.getWidth(), holder.iv_good.getHeight());
        } else {
            // Clearing through Glide also cancels any load still pending for a recycled view.
            Glide.with(context).clear(holder.iv_good);
        }

        // For example, a normal price of 12.5 shows as "¥ 12.5", and the retail price gets its own
        // label in front of the value.
        if (AppUtil.isNotEmpty(costs)) {
            holder.tv_supplyMoney.setText("¥ " + costs);
        }

        if (AppUtil.isNotEmpty(oldmoney)) {
            holder.tv_supplyOldMoney.setText("零售价¥" + oldmoney);
        }
    }

    @Override
    public int getItemCount() {
        return supplyList == null ? 0 : supplyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_good;
        TextView tv_supplyVip;
        TextView tv_supplyProprietary;
        TextView tv_supplyPackage;
        TextView tv_supplyMoney;
        TextView tv_supplyOldMoney;
        TextView tv_psg;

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
