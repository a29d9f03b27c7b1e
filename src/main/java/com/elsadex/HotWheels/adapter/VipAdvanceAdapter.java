/*
 * Shows the courses in a VIP list with cover, title and watch count, and opens a course player on
 * tap. Binding gathers the course's content URLs, loads the first cover image, and installs a
 * listener that checks the course's upgrade flag at tap time. Courses that do not need an upgrade
 * open by format: format 1 goes to HotCourseActivity and format 2 to PlayHotCoursedVideoActivity,
 * in both cases only when the course has at least one content URL; courses that need an upgrade
 * show a toast instead.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.HotCourseActivity;
import com.elsadex.HotWheels.activity.PlayHotCoursedVideoActivity;
import com.elsadex.HotWheels.entity.HotCourse;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VipAdvanceAdapter extends RecyclerView.Adapter<VipAdvanceAdapter.ViewHolder> {

    /**
     * Kept by reference; getItemCount treats null as empty, but binding reads it directly.
     */
    private List<HotCourse.DataBean> list;
    private Context context;
    private LayoutInflater inflater;

    public VipAdvanceAdapter(Context context, List<HotCourse.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public VipAdvanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vipadvance_adapter_layout, null);
        return new VipAdvanceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VipAdvanceAdapter.ViewHolder holder, final int position) {

        final String title = list.get(position).getTitle();
        int watchCount = list.get(position).getWatchCount();
        final int type = list.get(position).getFormats();
        // The numeric id is passed to the next screen as a string, so receivers must read a String
        // extra.
        final String id = String.valueOf(list.get(position).getId());
        List<HotCourse.DataBean.CoverResourcesBean> coverResources = list.get(position).getCoverResources();
        List<HotCourse.DataBean.ContentResourceBean> contentResource = list.get(position).getContentResource();

        // Only the count of these URLs is used, to decide whether the course has content to open.
        List<String> urlList = new ArrayList<>();
        if (contentResource != null) {
            for (int j = 0; j < contentResource.size(); j++) {
                urlList.add(contentResource.get(j).getUrl());
            }
        }

        // Only the first cover is shown; an empty or missing list leaves the image untouched.
        if (coverResources != null && coverResources.size() > 0) {
            String Coverurl = coverResources.get(0).getUrl();
            if (AppUtil.isNotEmpty(Coverurl)) {
                Glide.with(context).load(Coverurl).into(holder.iv_coure);
            }
        }


        if (AppUtil.isNotEmpty(title)) {
            holder.tv_title.setText(title);
        }

        // String.valueOf of an int is never empty, so the count is always written; for example, 35
        // becomes "35人观看".
        if (AppUtil.isNotEmpty(String.valueOf(watchCount))) {
            holder.tv_learnNum.setText(watchCount + "人观看");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is read at tap time from the index captured at bind, so it reflects the
                // item at that index when tapped.
                boolean upgrade = list.get(position).getUpgrade();
                if (upgrade == false) {
                    Log.e("VipAdvancedActivity", "type = " + type);
                    // Format 1 passes the id as "id" while format 2 passes it as "courseId"; any
                    // other format does nothing.
                    if (type == 1) {
                        if (urlList != null && urlList.size() > 0) {
                            context.startActivity(new Intent(context, HotCourseActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("id", id));
                        }
                    } else if (type == 2) {
                        // 纯视频
                        if (urlList != null && urlList.size() > 0) {
                            context.startActivity(new Intent(context, PlayHotCoursedVideoActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("courseId", id));
                        }
                    }
                } else {
                    ToastUtils.shortMsg(context.getResources().getString(R.string.updatevip));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_coure;
        TextView tv_title;
        TextView tv_price;
        TextView tv_curseNum;
        TextView tv_learnNum;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_coure = itemView.findViewById(R.id.iv_coure);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            // Price and course count are hidden once per row when it is created; binding never
            // shows them again.
            tv_price.setVisibility(View.GONE);
            tv_curseNum = itemView.findViewById(R.id.tv_curseNum);
            tv_curseNum.setVisibility(View.GONE);
            tv_learnNum = itemView.findViewById(R.id.tv_learnNum);
        }
    }
}
