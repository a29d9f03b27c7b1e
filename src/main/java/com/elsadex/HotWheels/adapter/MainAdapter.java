/*
 * Displays shop products from ShopStore.DataBean as rows with a title, a cover image and three
 * price labels. Data arrives through notifyDataSetChanged(List), which swaps in the new list
 * reference and then triggers the RecyclerView refresh, so the new list replaces the old one and
 * is not merged with it. Rows are inflated with BaseAdapter's getInflater, with the parent passed
 * and attaching turned off, so each row keeps the layout params from marketadapter_layout.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseAdapter;
import com.elsadex.HotWheels.entity.ShopStore;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class MainAdapter extends BaseAdapter<MainAdapter.ViewHolder> {
    private static final String TAG = "MainAdapter";
    /**
     * Null until the first notifyDataSetChanged(List) call, and getItemCount reports zero rows
     * until then.
     */
    private List<ShopStore.DataBean> mDataList;
    private Context context;

    public MainAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged(List<ShopStore.DataBean> dataList) {
        // The list is assigned before the refresh so the counts and binds it triggers already read
        // the new data.
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.marketadapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder cHolder, int position) {

        String title = mDataList.get(position).getTitle();
        ShopStore.DataBean.CoverListBean cover = mDataList.get(position).getCoverResource();
        // Each price goes through String.valueOf before display: a minPrice of 9.9 shows "9.9", a
        // normalPrice of 12 shows "零售价12", and a retailPrice of 2.1 shows "省2.1".
        String minPrice = String.valueOf(mDataList.get(position).getMinPrice());//最低
        String normalPrice = String.valueOf(mDataList.get(position).getNormalPrice());//正常
        String retailPrice = String.valueOf(mDataList.get(position).getRetailPrice());//节省

        // An empty title clears the label, and a missing cover the image, so a recycled row shows
        // nothing of its previous product.
        if (AppUtil.isNotEmpty(title)){
            cHolder.tv_goodsTitle.setText("" + title);
        }else {
            cHolder.tv_goodsTitle.setText("");
        }

        Log.i(TAG, "coverResource :" + cover);
        if (cover != null) {
            ImageInfoBean bean = new ImageInfoBean();
            bean.setUrl(cover.getUrl());
            bean.setWidth(cover.getWidth());
            bean.setHeight(cover.getHeight());
            // The target size is the view's current width and height, which are 0 for a row that
            // has not been laid out yet.
            ImageUtils.loadImageByGlideWithImageInfo(context,cHolder.iv_goods,bean,cHolder.iv_goods.getWidth(),cHolder.iv_goods.getHeight());
        }else {
            // Clearing through Glide also cancels any load still pending for this view.
            Glide.with(context).clear(cHolder.iv_goods);
        }

        // Each price label is written only when its string is non-empty.
        if (AppUtil.isNotEmpty(minPrice)){
            cHolder.tv_newGoodsMoney.setText(minPrice);
        }

        if (AppUtil.isNotEmpty(normalPrice)){
            cHolder.tv_supplyOldMoney.setText("零售价" + normalPrice);
        }

        if (AppUtil.isNotEmpty(retailPrice)){
            cHolder.tv_newPreferential.setText("省" + retailPrice);
        }


    }

    /**
     * Holds one row's views, found once when the layout is inflated so binds need no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goodsTitle, tv_goodsMoney, tv_preferential,tv_newGoodsMoney,tv_supplyOldMoney,tv_newPreferential;
        ImageView iv_goods;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_goods = itemView.findViewById(R.id.iv_goods);
            tv_goodsTitle = itemView.findViewById(R.id.tv_goodsTitle);
            tv_goodsMoney = itemView.findViewById(R.id.tv_goodsMoney);
            tv_preferential = itemView.findViewById(R.id.tv_preferential);
            tv_newGoodsMoney = itemView.findViewById(R.id.tv_newGoodsMoney);
            tv_supplyOldMoney = itemView.findViewById(R.id.tv_supplyOldMoney);
            tv_newPreferential = itemView.findViewById(R.id.tv_newPreferential);
        }
    }
}
