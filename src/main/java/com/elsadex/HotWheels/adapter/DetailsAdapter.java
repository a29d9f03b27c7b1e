/*
 * Shows a product's detail images in a vertical list, one image per row. Each row packs the item's
 * URL, width and height into an ImageInfoBean. ImageUtils then loads the image sized against the
 * screenWidth that the caller passed to the constructor.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.GoodDetails;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;

    private List<GoodDetails.DataBean.ContentListBean> listBeans;

    private static final String TAG = "DetailsAdapter";

    /**
     * Taken as given from the caller and passed on to ImageUtils as the target width for every
     * row.
     */
    private int screenWidth;

    public DetailsAdapter(List<GoodDetails.DataBean.ContentListBean> listBeans, Context context,int screenWidth) {
        this.listBeans = listBeans;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gooddetails_layout, null);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String imageUrl = listBeans.get(position).getUrl();
        // The stored width and height travel with the URL so that ImageUtils can size the image
        // against screenWidth.
        ImageInfoBean imageInfoBean = new ImageInfoBean();
        imageInfoBean.setUrl(imageUrl);
        imageInfoBean.setWidth(listBeans.get(position).getWidth());
        imageInfoBean.setHeight(listBeans.get(position).getHeight());

        // A row whose URL is empty starts no load at all.
        if (AppUtil.isNotEmpty(imageUrl)){
            Log.i(TAG, "onBindViewHolder imageUrl=" + imageUrl);
            ImageUtils.loadImageByGlideWithImageInfo(context, holder.iv_imagedetails, imageInfoBean,screenWidth);


        }

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, because the count reads it
        // directly.
        return listBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_imagedetails;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_imagedetails = itemView.findViewById(R.id.iv_imagedetails);
        }
    }
}
