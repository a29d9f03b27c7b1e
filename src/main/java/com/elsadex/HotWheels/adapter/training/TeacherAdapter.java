/*
 * Shows teachers as cards with a round head image, a name and an available time range, and opens a
 * detail screen for the tapped card. The teacher list is given once to the constructor and read on
 * every bind and count, so it must not be null. Each bind builds its own click listener, which
 * carries that row's teacher into the Intent for TheacherDetailActivity.
 */
package com.elsadex.HotWheels.adapter.training;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.TheacherDetailActivity;
import com.elsadex.HotWheels.entity.Teachers;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.elsadex.HotWheels.utilsUi.CircleImageView;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Teachers.DataBean> teacherList;

    public TeacherAdapter(List<Teachers.DataBean> teacherList, Context context) {

        this.teacherList = teacherList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.teacheradapter_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        Teachers.DataBean teacher = teacherList.get(position);
        ImageInfoBean image = teacherList.get(position).getHeadImgResource();
        String title = teacherList.get(position).getName();
        teacherList.get(position).getServiceTime();
        // Start and end times are joined with ～. For example, 9:00 and 18:00 give 9:00～18:00,
        // which is shown as 时间：9:00～18:00.
        String time = teacherList.get(position).getStartTime() + "～" + teacherList.get(position).getEndTime();
        if (image != null) {
            // The size comes from the layout params, so it is available before layout. It may be a
            // fixed pixel size or a negative MATCH_PARENT or WRAP_CONTENT constant.
            int imgWidth = holder.iv_teacher.getLayoutParams().width;
            int imgHeight = holder.iv_teacher.getLayoutParams().height;
            ImageUtils.loadImageByGlideWithImageInfo(context, holder.iv_teacher, image, imgWidth, imgHeight);

        }
       if (AppUtil.isNotEmpty(title)){
           holder.tv_teacherName.setText(title);
       }
        if (AppUtil.isNotEmpty(time)){
            holder.tv_time.setText("时间："+time);
        }
        // A new listener replaces the old one on every bind. It captures this row's teacher, so a
        // reused holder always opens the row it currently shows.
        holder.frame_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到教师详情界面
                if (teacher != null) {
                    // The whole DataBean goes into the Intent under the key bill, which requires
                    // DataBean to be Serializable or Parcelable for this putExtra call to accept
                    // it.
                    context.startActivity(new Intent(context, TheacherDetailActivity.class).putExtra("bill",teacher));
                } else {
                    ToastUtils.shortMsg("暂无详情");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return teacherList.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_teacherbg;

        CircleImageView iv_teacher;
        TextView tv_teacherName, tv_time, tv_consulting;
        FrameLayout frame_teacher;

        public ViewHolder(View itemView) {
            super(itemView);
            frame_teacher=itemView.findViewById(R.id.frame_teacher);
            iv_teacherbg = itemView.findViewById(R.id.iv_teacherbg);
            iv_teacher = itemView.findViewById(R.id.iv_teacher);
            tv_teacherName = itemView.findViewById(R.id.tv_teacherName);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_consulting = itemView.findViewById(R.id.tv_consulting);
        }
    }

    public interface OnMyItemClickListener {
        public void onItemClick(int position);
    }
}
