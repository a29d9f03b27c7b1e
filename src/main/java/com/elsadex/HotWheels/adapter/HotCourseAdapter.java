/*
 * Shows course cards with a cover, title and learner count, and opens the course on tap. Each bind
 * reads one HotCourse.DataBean and collects its content resource URLs. It sizes the cover to a
 * half-screen card and loads it, then installs a click listener. A tap on a course whose upgrade
 * flag is false opens HotCourseActivity for format "1" or PlayHotCoursedVideoActivity for format
 * "2". Both get the title and the id as a string, but only when the course has at least one
 * content resource. Courses flagged for upgrade show the upgrade toast instead.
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
import com.elsadex.HotWheels.entity.HotCourse;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.DensityUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;
import com.elsadex.HotWheels.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotCourseAdapter extends RecyclerView.Adapter<HotCourseAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<HotCourse.DataBean> courseList;
    private final String TAG = "HotCourseAdapter";
    private int hotCourseChildId;

    public HotCourseAdapter( List<HotCourse.DataBean> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View   view = inflater.inflate(R.layout.hotcourse_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,   int position) {
            String title = courseList.get(position).getTitle();
            int watchCount = courseList.get(position).getWatchCount();
            // Turned into text because the tap handler compares it with "1" and "2".
            String formats = String.valueOf(courseList.get(position).getFormats());
            // String.valueOf of an int is never empty, so the learner text below is always set.
            String watchCountText = String.valueOf(watchCount);
            // The id travels as a string extra, e.g. 12 becomes "12" under key id or courseId
            // depending on the target screen.
            String id = String.valueOf(courseList.get(position).getId());
            List<HotCourse.DataBean.CoverResourcesBean> coverResources = courseList.get(position).getCoverResources();
            List<HotCourse.DataBean.ContentResourceBean> listContent = courseList.get(position).getContentResource();
            // Its size is the tap gate: a course with no content resources opens nothing.
            // listContent itself must be non-null, as its size is read unchecked below.
            List<String> list = new ArrayList<String>();
            for (int i = 0 ; i < listContent.size() ; i++) {
                String url = listContent.get(i).getUrl();
                list.add(url);
            }
            ArrayList<PicInfo> picInfos = new ArrayList<PicInfo>();
            // Pairs each content URL with its width and height as a PicInfo.
            for (int i = 0 ; i < listContent.size() ; i++) {
                String url = listContent.get(i).getUrl();
                int width = listContent.get(i).getWidth();
                int height = listContent.get(i).getHeight();
                PicInfo picInfo = new PicInfo(url,width,height);
                picInfos.add(picInfo);
            }
            // Only the first cover resource is used, and only when its URL is non-empty; otherwise
            // no image load happens for this row.
            if (coverResources!=null && coverResources.size()>0 ){
                String url = coverResources.get(0).getUrl();
                if (AppUtil.isNotEmpty(url)){
                    ImageInfoBean infoBean = new ImageInfoBean();
                    infoBean.setUrl(coverResources.get(0).getUrl());
                    infoBean.setWidth(coverResources.get(0).getWidth());
                    infoBean.setHeight(coverResources.get(0).getHeight());
                    // Card width is half the screen minus 8 dp on each side. With a 1080 px screen
                    // and dip2px giving 24 px for 8 dp, that is 540 - 48 = 492 px. The height is
                    // half of that, 246 px, a fixed 2:1 box.
                    int cardWidth = DensityUtil.getScreenWidth(context)/2- DensityUtil.dip2px(context,8)*2;
                    int viewHeight = cardWidth/2;
                    // The layout params get the card size before the load starts, so the row keeps
                    // that size while the image is still arriving.
                    holder.iv_bg.getLayoutParams().width=cardWidth;
                    holder.iv_bg.getLayoutParams().height=viewHeight;
                    ImageUtils.loadImageByGlideWithImageInfo(context,holder.iv_bg,infoBean,cardWidth,viewHeight);
                }
            }

            if (AppUtil.isNotEmpty(title)){
                holder.tv_title.setText(title);
            }else{
                // Cleared rather than left, so a recycled row does not keep the previous course's
                // title.
                holder.tv_title.setText("");
            }

            if (AppUtil.isNotEmpty(watchCountText)){
                holder.tv_newlLearnNum.setText(watchCountText+"人已学习");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is captured at bind; since the listener is replaced on every bind,
                    // it stays tied to the entry this row shows.
                    if (!courseList.get(position).getUpgrade()) {
                        if ("1".equals(formats)) {
                            if (list != null && list.size() > 0) {
                                context.startActivity(new Intent(context, HotCourseActivity.class).putExtra("title", title).putExtra("id", id));
                            }
                        } else if ("2".equals(formats)) {
                            if (list != null && list.size() > 0) {
                                context.startActivity(new Intent(context, PlayHotCoursedVideoActivity.class).putExtra("title", title).putExtra("courseId", id));
                            }
                        }
                    }else{
                        // The same upgrade message resource is used by LabelAdapter when the
                        // hot-word tool is not allowed.
                        ToastUtils.shortMsg(context.getResources().getString(R.string.updatevip));
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        TextView tv_title,tv_money,tv_newlLearnNum;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            // The price view is hidden once at creation; binds never change its visibility or
            // text.
            tv_money.setVisibility(View.GONE);
            tv_money.setText("25课");
            tv_newlLearnNum = itemView.findViewById(R.id.tv_newlLearnNum);
        }
    }
}
