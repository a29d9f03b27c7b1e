/*
 * Shows search results as goods cards, each with a title, a cover image loaded through ImageUtils
 * with Glide, a price and a retail price. The owner hands in each new result list through
 * notifyDataSetChanged(List), which swaps the data and redraws every row. Until then the list is
 * null and the adapter reports no rows. Each bind reads one DataBean by position and writes it
 * into the views that the ViewHolder looked up once, when the row was created.
 */
package com.elsadex.HotWheels.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.supply.MainSupply;
import com.elsadex.HotWheels.entity.supply.SearchBean;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<SearchBean.DataBean> supplyList;


    /**
     * Replaces the backing list and redraws every row. The adapter keeps the given list itself, so
     * later changes to that list show only after another notify call.
     */
    public void notifyDataSetChanged(List<SearchBean.DataBean> supplyList) {
        this.supplyList = supplyList;
        super.notifyDataSetChanged();
    }

    public SearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.supplyadapter_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = supplyList.get(position).getTitle();
        MainSupply.ImageDTO image = supplyList.get(position).getCoverResource();
        String minPrice = String.valueOf(supplyList.get(position).getMinPrice());
        String normalPrice = String.valueOf(supplyList.get(position).getNormalPrice());
        String retailPrice = String.valueOf(supplyList.get(position).getRetailPrice());
        // An empty title or a missing cover clears the view, so a reused holder keeps nothing it
        // last showed.
        if (AppUtil.isNotEmpty(title)) {
            holder.tv_title.setText(title);
        } else {
            holder.tv_title.setText("");
        }
        if (image != null) {
            ImageInfoBean bean = new ImageInfoBean();
            bean.setHeight(image.getHeight());
            bean.setWidth(image.getWidth());
            bean.setUrl(image.getUrl());
            // The target size comes from the layout params, not the measured size, so it is known
            // before the view is laid out. It may be a fixed pixel size or a negative MATCH_PARENT
            // or WRAP_CONTENT constant, and ImageUtils gets it together with the source width and
            // height.
            int imgWidth = holder.iv_good.getLayoutParams().width;
            int imgHeight = holder.iv_good.getLayoutParams().height;
            ImageUtils.loadImageByGlideWithImageInfo(context, holder.iv_good, bean, imgWidth, imgHeight);
        } else {
            Glide.with(context).clear(holder.iv_good);
        }


        // Each price text is written only when AppUtil.isNotEmpty accepts it; otherwise the view
        // keeps what it showed before.
        if (AppUtil.isNotEmpty(normalPrice)) {
            holder.tv_supplyMoney.setText("¥ " + normalPrice);
        }

        if (AppUtil.isNotEmpty(retailPrice)) {
            holder.tv_supplyOldMoney.setText("零售价¥" + retailPrice);
        }


    }

    @Override
    public int getItemCount() {
        // The list is null before the first notifyDataSetChanged(List), and that counts as an
        // empty list.
        return supplyList == null ? 0 : supplyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_good;

        /**
         * Only tv_title, tv_supplyMoney and tv_supplyOldMoney are written by this adapter; the
         * other views keep their layout values.
         */
        TextView tv_title, tv_supplyVip, tv_supplyProprietary, tv_supplyPackage, tv_supplyMoney, tv_supplyOldMoney, tv_psg;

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
