/*
 * Two-level list of video groups and their videos, built on the ExpandableAdapter of the
 * yanzhenjie recyclerview library, which asks for parent and child counts and holders and binds
 * them by position. The group list is set from outside and read on every count and bind. One child
 * can be marked as the current one through a pair of indices. That pair is only state held here:
 * setting it redraws nothing, so the caller must refresh the affected rows after changing it or
 * the group list.
 */
package com.elsadex.HotWheels.adapter.training;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.training.Video;
import com.elsadex.HotWheels.entity.training.VideoGroup;
import com.yanzhenjie.recyclerview.ExpandableAdapter;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.util.List;

public class ExpandedAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {
    private final String TAG = "ExpandedAdapter";
    private List<VideoGroup> mGroupList;
    private Context context;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Group index of the marked child. Together with selectChildrPosition at -1 it means no child
     * is marked, since no real position is negative.
     */
    private int selectPosition = -1;
    private int selectChildrPosition = -1;




    public ExpandedAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = onItemClickListener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectChildrPosition() {
        return selectChildrPosition;
    }

    public void setSelectChildrPosition(int selectChildrPosition) {
        this.selectChildrPosition = selectChildrPosition;
    }

    /**
     * Keeps the list as given and does not notify, so a refresh is needed before the new groups
     * appear.
     */
    public void setGroupList(List<VideoGroup> groupList) {
        mGroupList = groupList;
    }

    @Override
    public int parentItemCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public int childItemCount(int parentPosition) {
        // A group whose video list is null counts as having no children.
        List<Video> videoList = mGroupList.get(parentPosition).getVideoList();
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public ViewHolder createParentHolder(ViewGroup parent, int parentType) {
        View itemViewContent = mInflater.inflate(R.layout.playhotcourseadapter_layout, parent, false);
        return new ParentHolder(itemViewContent, this);
    }

    @Override
    public ViewHolder createChildHolder(ViewGroup parent, int childType) {
        View itemViewContent = mInflater.inflate(R.layout.jionlearn_item_layout, parent, false);
        return new ChildHolder(itemViewContent, this);
    }

    @Override
    public void bindParentHolder(ViewHolder parentHolder, final int parentPosition) {
        ((ParentHolder) parentHolder).setData(mGroupList.get(parentPosition));
    }

    @Override
    public void bindChildHolder(ViewHolder childHolder, final int parentPosition, int childPosition) {
        Log.i(TAG, "parentPosition:" + parentPosition+" selectPosition:"+selectPosition +""
                +",position:" + childPosition+" ,selectChildrPosition"+selectChildrPosition);
        // Both indices must match. With selectPosition 1 and selectChildrPosition 2, only the
        // third video of the second group gets tablayoutColor, while the third video of every
        // other group gets tablaColor. The color is set on every bind so that reused holders drop
        // an old highlight.
        if (parentPosition==selectPosition&&childPosition==selectChildrPosition){
            ((ChildHolder)childHolder).tv_title.setTextColor(context.getResources().getColor(R.color.tablayoutColor));
        }else {
            ((ChildHolder)childHolder).tv_title.setTextColor(context.getResources().getColor(R.color.tablaColor));
        }
        ((ChildHolder) childHolder).setData(mGroupList.get(parentPosition).getVideoList().get(childPosition));
    }

    static class ParentHolder extends ViewHolder {
        TextView tv_learaitemtitle, tv_num;
      ImageView iv_up;
        public ParentHolder(View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            tv_learaitemtitle = itemView.findViewById(R.id.tv_learaitemtitle);
            tv_num = itemView.findViewById(R.id.tv_num);
            iv_up=itemView.findViewById(R.id.iv_up);
        }

        public void setData(VideoGroup videoGroup) {
            tv_learaitemtitle.setText(videoGroup.getName());
            tv_num.setText(videoGroup.getNum()+"课");

            // The arrow's selected state mirrors the group's expanded flag, so the arrow image can
            // follow expansion through its selected state.
            iv_up.setSelected(videoGroup.isExpanded());
        }
    }

    class ChildHolder extends ViewHolder {
        TextView tv_title, tv_learnvideotime;
        RelativeLayout relative_child;

        public ChildHolder(View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
             relative_child=itemView.findViewById(R.id.relative_child);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_learnvideotime = itemView.findViewById(R.id.tv_learnvideotime);
        }

        public void setData(Video video) {
            tv_title.setText(video.getName());
            tv_learnvideotime.setText(video.getTime());

        }
    }
}
