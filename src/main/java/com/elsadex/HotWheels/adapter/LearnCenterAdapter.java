/*
 * Shows a learner's courses as rows with a title and a cover image, taken from a list of
 * MyLearnRecord.DataBean that the adapter holds by reference. Each bind reads the row's CourseDto
 * for its title, id, format and first cover. It sizes the cover to half the screen width and
 * installs a click handler that picks which course screen to open from the format. The context
 * given to the constructor is used both to inflate rows and to start activities.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.HotCourseActivity;
import com.elsadex.HotWheels.activity.PlayHotCoursedVideoActivity;
import com.elsadex.HotWheels.entity.training.MyLearnRecord;
import com.elsadex.HotWheels.utils.DensityUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

//学习中心页面的课程列表
public class LearnCenterAdapter extends RecyclerView.Adapter<LearnCenterAdapter.ViewHolder> {

    /**
     * Read only by getItemCount and onBindViewHolder; a null list yields zero rows.
     */
    private List<MyLearnRecord.DataBean> list;
    private LayoutInflater inflater;
    private Context context;

    public LearnCenterAdapter(Context context, List<MyLearnRecord.DataBean> list){
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.centent_adapter_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        String title = list.get(i).getCourseDto().getTitle();
        if (title == null){
            title = "";
        }

        // The id travels as a string extra, so it is converted once here and captured by the click
        // handler.
        final String id = String.valueOf(list.get(i).getCourseDto().getId());
        // Format 1 opens HotCourseActivity with the id under "id". Format 2 opens
        // PlayHotCoursedVideoActivity with the id under "courseId". Any other value gives the row
        // no action on click.
        final int type = list.get(i).getCourseDto().getFormats();//课程类型


        // A final copy of the null-checked title is needed because the anonymous click listener
        // can only capture effectively final locals; a null title reaches the next screen as "".
        final String courseTitle = title;//课程标题

        viewHolder.tvLearnName.setText(title);

        List<MyLearnRecord.ImageDTO> coverResources = list.get(i).getCourseDto().getCoverResources();
        // Only the first cover is used, and the image view is resized and loaded only when at
        // least one cover exists.
        if (coverResources != null && !coverResources.isEmpty()){
            ImageInfoBean bean = new ImageInfoBean();
            bean.setUrl(coverResources.get(0).getUrl());
            bean.setWidth(coverResources.get(0).getWidth());
            bean.setHeight(coverResources.get(0).getHeight());

            int W = DensityUtil.getScreenWidth(context)/2;
            DensityUtil.dip2px(context, context.getResources().getDimension(R.dimen.shop_decoration_padding)/context.getResources().getDisplayMetrics().density);

            // The cover keeps a 0.54 height-to-width ratio: on a 1080 px wide screen W is 540 and
            // H is (int) 291.6, that is 291.
            int H = (int) (W * 0.54);
            // The layout params are set before the load so the view and the image request use the
            // same W by H size.
            viewHolder.imLearnLog.getLayoutParams().height = H;
            viewHolder.imLearnLog.getLayoutParams().width = W;
            ImageUtils.loadImageByGlideWithImageInfo(context,viewHolder.imLearnLog, bean, W, H);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(type == 1){
                    context.startActivity(new Intent(context, HotCourseActivity.class).putExtra("title",courseTitle).putExtra("id",id));
                }else if(type == 2){
                    //视频课程
                    context.startActivity(new Intent(context, PlayHotCoursedVideoActivity.class).putExtra("title",courseTitle).putExtra("courseId",id));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null? 0 :list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imLearnLog  = null;
        private TextView tvLearnName = null;
        public ViewHolder(View itemView) {
            super(itemView);
            imLearnLog =itemView.findViewById(R.id.iv_learn_log);
            tvLearnName =itemView.findViewById(R.id.tv_learn_name);
        }
    }
}
