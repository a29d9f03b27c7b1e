/*
 * Shows the user's complaints, one row each, with the complaint type, the content, and either the
 * reply text or a fixed pending message. The constructor stores the caller's list as given, and
 * each bind reads the item at the bound position.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.complaints.ComplaintItem;
import com.elsadex.HotWheels.utils.AppUtil;

import java.util.List;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<ComplaintItem.DataBean> complaintList;
    private Context context;

    public ComplaintsAdapter(List<ComplaintItem.DataBean> list, Context context) {
        this.complaintList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // without being added to it twice.
        View view = inflater.inflate(R.layout.complaintsfragment_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String type = complaintList.get(position).getTypeName();
        String content = complaintList.get(position).getContent();
        boolean replyStatus = complaintList.get(position).isReplyStatus();
        // The "投诉类型:" prefix is always written. An empty type leaves only the prefix, which also
        // overwrites text left over from a recycled row.
        if (AppUtil.isNotEmpty(type)) {
            holder.tv_type.setText("投诉类型:" + type);
        } else {
            holder.tv_type.setText("投诉类型:");
        }

        if (AppUtil.isNotEmpty(content)) {
            holder.tv_content.setText(content);
        } else {
            holder.tv_content.setText("");
        }

        // A replied complaint shows getReplyInfo() as it is. An unreplied one shows the fixed text
        // "正在处理中". Both branches write the text, so a recycled row cannot keep an old reply.
        if (replyStatus){
            String replyContent = complaintList.get(position).getReplyInfo();
            holder.tv_progressContent.setText(replyContent);
        }else {
            holder.tv_progressContent.setText("正在处理中");
        }

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, because the count reads it
        // directly.
        return complaintList.size();
    }

    /**
     * Looks up all six views once per row. onBindViewHolder writes only the type, content and
     * progress-content views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type;
        TextView tv_time;
        TextView tv_contentTitle;
        TextView tv_content;
        TextView tv_progress;
        TextView tv_progressContent;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_contentTitle = itemView.findViewById(R.id.tv_contentTitle);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            tv_progressContent = itemView.findViewById(R.id.tv_progressContent);

        }
    }
}
