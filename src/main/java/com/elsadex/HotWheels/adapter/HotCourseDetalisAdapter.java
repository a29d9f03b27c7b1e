/*
 * Shows a vertical stack of course images, each drawn at the width given to the constructor. For
 * each image, ImageUtils.getViewHeightByViewWidth derives the view height from that width and the
 * image's own width and height. The height is set on the view before Glide loads the picture, so
 * each row has its final size before the image arrives.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class HotCourseDetalisAdapter extends RecyclerView.Adapter<HotCourseDetalisAdapter.ViewHolder> {
    private List<ImageInfoBean> imageInfoBeans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Target width for every image, supplied by the caller rather than measured here.
     */
    private   int   screenWidth;

    public HotCourseDetalisAdapter( List<ImageInfoBean> imageBean,  Context context, int screenWidth) {
        this.imageInfoBeans = imageBean;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent and attachToRoot false, so the XML root's layout params are
        // kept while RecyclerView does the attaching.
        View   view = inflater.inflate(R.layout.hotcourseadapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,    int position) {
        if (imageInfoBeans!=null){
            ImageInfoBean infoBean = imageInfoBeans.get(position);
            int width = infoBean.getWidth();
            int height = infoBean.getHeight();
            int viewHeightByViewWidth = ImageUtils.getViewHeightByViewWidth(screenWidth, width, height);
            // Only the height is overridden; the width comes from the inflated layout.
            holder.iv_content.getLayoutParams().height=viewHeightByViewWidth;
            ImageUtils.loadImageByGlideWithImageInfo(context,holder.iv_content,infoBean,screenWidth);
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read without a
        // check.
        return imageInfoBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_content;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_content = itemView.findViewById(R.id.iv_content);
        }
    }

}
