/*
 * Entry row of the right-hand category list. It shows the item's name and, when the item has one,
 * its image loaded through ImageUtils.
 */
package com.elsadex.HotWheels.adapter.supply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.SimpleRecyclerAdapter;
import com.elsadex.HotWheels.base.SimpleViewHolder;
import com.elsadex.HotWheels.entity.supply.MainSupply;
import com.elsadex.HotWheels.entity.supply.SortItem;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

public class RightSmallSortViewHolder extends SimpleViewHolder<SortItem> {

    private ImageView image;
    private TextView textView;

    /**
     * Context handed to ImageUtils for each image load.
     */
    private Context context;

    public RightSmallSortViewHolder(Context context,View itemView, SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        this.context=context;
        textView=itemView.findViewById(R.id.tv_tiemNames);
        image=itemView.findViewById(R.id.iv_image);
    }

    @Override
    protected void refreshView(SortItem item) {
        // When AppUtil.isNotEmpty rejects the name, the text is cleared, so a reused row does not
        // keep the last name.
        if (AppUtil.isNotEmpty(item.getName())){
            textView.setText(item.getName());
        }else {
            textView.setText("");
        }

        MainSupply.ImageDTO imageDto = item.getImageDTO();
        if (imageDto!=null){
            ImageInfoBean bean=new ImageInfoBean();
            bean.setHeight(imageDto.getHeight());
            bean.setWidth(imageDto.getWidth());
            bean.setUrl(imageDto.getUrl());
            // These are the measured view sizes, which stay 0 until the view has been laid out. A
            // row bound before its first layout therefore passes 0 by 0 to ImageUtils.
            int height = image.getHeight();
            int width = image.getWidth();
            ImageUtils.loadImageByGlideWithImageInfo(context,image,bean,width,height);
        }
    }

}
