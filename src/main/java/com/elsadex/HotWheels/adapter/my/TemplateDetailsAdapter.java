/*
 * Shows each ImageInfoBean as a row as wide as the screen. Its minimum height comes from
 * ImageUtils, which is given the screen width and the image's own width and height. The image is
 * then loaded through ImageUtils at that width.
 */
package com.elsadex.HotWheels.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.utils.DensityUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

public class TemplateDetailsAdapter extends RecyclerView.Adapter<TemplateDetailsAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ImageInfoBean> imageList;
    public TemplateDetailsAdapter(List<ImageInfoBean> list, Context context) {
        this.imageList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take layout params
        // from the RecyclerView without adding it yet.
        View view = inflater.inflate(R.layout.shopdecorationdetail_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageInfoBean info = imageList.get(position);
        int windowWidth = DensityUtil.getScreenWidth(context);
        // Asks ImageUtils for the view height that goes with the screen width and this image's
        // recorded width and height.
        int  imgHeight = ImageUtils.getViewHeightByViewWidth(windowWidth,info.getWidth(),info.getHeight());
        // Setting the minimum height before the load means the row takes up that height even
        // before the image arrives.
        holder.iv_show.setMinimumHeight(imgHeight);
        ImageUtils.loadImageByGlideWithImageInfo(context, holder.iv_show, info, windowWidth);
    }

    @Override
    public int getItemCount() {
        // imageList must not be null. An empty list shows no rows.
        return imageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_show;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_show = itemView.findViewById(R.id.iv_show);
        }
    }
}
