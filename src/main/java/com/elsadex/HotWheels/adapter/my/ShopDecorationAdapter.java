/*
 * Shows shop decoration templates as cards, with the card width set to half the screen minus
 * padding and a height derived from it, plus a cover image and the template name. On each bind the
 * row's content images are copied into a fresh list of ImageInfoBean. A click either opens
 * TemplateDetailsActivity with that list under the key "imageList", or shows a short toast when
 * the list is empty.
 */
package com.elsadex.HotWheels.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.my.TemplateDetailsActivity;
import com.elsadex.HotWheels.entity.my.ShopDecoration;
import com.elsadex.HotWheels.utils.DensityUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;
import com.elsadex.HotWheels.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDecorationAdapter extends RecyclerView.Adapter<ShopDecorationAdapter.ViewHolder> {
    private final String TAG = "ShopDecorationAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<ShopDecoration.DataBean> shopList;
    public ShopDecorationAdapter(List<ShopDecoration.DataBean> list, Context context) {
        this.shopList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shopdecorationadapter_layout, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int screenWidth = DensityUtil.getScreenWidth(context);

        // Divides the padding dimension, in pixels, by the display density and passes the result
        // to DensityUtil.dip2px.
        int padding = DensityUtil.dip2px(context, context.getResources().getDimension(R.dimen.shop_decoration_padding)/context.getResources().getDisplayMetrics().density);


         Log.i(TAG, "padding:"+padding+",screenWidth:"+screenWidth+",diem:"+context.getResources().getDimension(R.dimen.shop_decoration_padding));
        // For example, with screenWidth 1080 and padding 24: 1080/2 - 48 = 492 wide, and 492/0.57
        // = 863.2, which the int cast truncates to 863 high.
        final int viewWidth = screenWidth/2-2*padding;
        final int viewHeight = (int)(viewWidth/0.57);
        //封面
        ImageInfoBean imageInfoBean = new ImageInfoBean();
        // getCoverResource() is used without a null check, so every entry must carry a cover.
        ShopDecoration.DataBean.CoverResourceBean coverResource = shopList.get(position).getCoverResource();
        imageInfoBean.setUrl(coverResource.getUrl());
        imageInfoBean.setWidth(coverResource.getWidth());
        imageInfoBean.setHeight(coverResource.getHeight());
        // The cover is requested at the computed card size, so every card gets the same box
        // whatever the source image's dimensions.
        ImageUtils.loadImageByGlideWithImageInfo(context,holder.iv_show,imageInfoBean,viewWidth,viewHeight);
        ViewGroup.LayoutParams layoutParams = holder.tx_shop_decoration_view.getLayoutParams();
        // Keeps the name label as wide as the card image above it.
        layoutParams.width = viewWidth;
        holder.tx_shop_decoration_view.setText(shopList.get(position).getTemplateName());

        //列表
        List<ShopDecoration.DataBean.ContentResourceBean> contentResource = shopList.get(position).getContentResource();
        // Created anew on each bind and declared final so the click listener below captures this
        // row's images only.
        final List<ImageInfoBean> imageInfoBeans = new ArrayList<>();
        // A null or empty content list leaves imageInfoBeans empty, which sends a click to the
        // toast branch.
        if (contentResource != null){
            if (contentResource.size()>0){
                for (int i = 0; i < contentResource.size(); i++) {
                    ImageInfoBean contentImage = new ImageInfoBean();
                    contentImage.setUrl(contentResource.get(i).getUrl());
                    contentImage.setWidth(contentResource.get(i).getWidth());
                    contentImage.setHeight(contentResource.get(i).getHeight());
                    imageInfoBeans.add(contentImage);
                }
            }
        }
        // Replaced on every bind, so a recycled view never keeps the listener of its previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageInfoBeans != null && imageInfoBeans.size() > 0){
                    Intent intent = new Intent(context, TemplateDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The list is stored in the Bundle as a Serializable under "imageList".
                    bundle.putSerializable("imageList",(Serializable) imageInfoBeans);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    ToastUtils.shortMsg("暂无可查看的内容");
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // shopList must not be null.
        return shopList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_show;
        TextView tx_shop_decoration_view;
        public ViewHolder(View itemView) {
            super(itemView);
            tx_shop_decoration_view = itemView.findViewById(R.id.tx_shop_decoration_view);
            iv_show = itemView.findViewById(R.id.iv_show);
        }
    }
}
