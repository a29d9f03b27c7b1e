/*
 * Binds a list of learning-process stages to rows of the process item layout. Each row shows the
 * stage title and, when the stage has a cover resource, that cover loaded through ImageUtils at
 * the image view's layout size.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.training.LearnProcess;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageUtils;

import java.util.List;

/**
 * The stages of the learning process: an icon and a name each.
 */
public class ProcessAdapter extends RecyclerView.Adapter<ProcessAdapter.ViewHolder> {
    private List<LearnProcess.DataBean> list;
    private Context context;
    private LayoutInflater inflater;

    public ProcessAdapter(List<LearnProcess.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        // The inflater is built once from the given context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.processadapter_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LearnProcess.DataBean process = list.get(position);
        String title = process.getTitle();
        // A title that AppUtil.isNotEmpty rejects shows as empty text, so a reused row never keeps
        // a previous title.
        holder.tv_processName.setText(AppUtil.isNotEmpty(title) ? title : "");
        if (process.getCoverResource() != null) {
            // The width and height come from the image view's layout params as set in the item
            // layout, and they are passed on to size the load.
            int width = holder.iv_process.getLayoutParams().width;
            int height = holder.iv_process.getLayoutParams().height;
            ImageUtils.loadImageByGlideWithImageInfo(context, holder.iv_process, process.getCoverResource(), width, height);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_process;
        TextView tv_processName;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_process = itemView.findViewById(R.id.iv_process);
            tv_processName = itemView.findViewById(R.id.tv_processName);
        }
    }
}
