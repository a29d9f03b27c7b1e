/*
 * Shows one row per chat session from a list of LastMsg.MsgListBean items. onCreateViewHolder
 * inflates the row, and onBindViewHolder fills in the session name, the last message, the
 * formatted time, a send-failure icon, an unread badge and an avatar. A tap on the row's talk
 * layout hands that row's bean to the listener set through setOnItemClickListener. The constructor
 * stores the caller's list as given, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.wusanservice.LastMsg;
import com.elsadex.HotWheels.utilsUi.wusan.TimeTool;

import java.util.List;

public class ChatRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LastMsg.MsgListBean> mList;
    /**
     * May stay null. The row lambda reads this field when the tap happens, so a listener set after
     * binding still receives taps on rows that are already shown.
     */
    private LayoutOnItemOnClick click;

    public void setOnItemClickListener(LayoutOnItemOnClick click) {
        this.click = click;
    }

    public ChatRecyclerAdapter(Context mContext, List<LastMsg.MsgListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row gets the RecyclerView's layout
        // params and is not added to the parent here; RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.message_layout_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_session_name;
        TextView tv_latest_msg;
        TextView tv_unread_num;
        TextView tv_time;
        ImageView iv_head_photo;
        RelativeLayout ll_Talk_layout;
        ImageView iv_sending_fail;

        ItemViewHolder(View view) {
            super(view);
            tv_session_name = view.findViewById(R.id.tv_session_name);
            tv_latest_msg = view.findViewById(R.id.tv_latest_msg);
            tv_unread_num = view.findViewById(R.id.tv_unread_num);
            tv_time = view.findViewById(R.id.tv_time);
            ll_Talk_layout = view.findViewById(R.id.ll_Talk_layout);
            iv_head_photo = view.findViewById(R.id.iv_head_photo);
            iv_sending_fail = view.findViewById(R.id.iv_sending_fail);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        LastMsg.MsgListBean data = mList.get(i);
        // The name falls back in order: company name, then worker name, then getArg(). For
        // example, an empty company name and a worker name "W" show "W".
        if (data.getCompanyName() != null && !data.getCompanyName().isEmpty()) {
            holder.tv_session_name.setText(data.getCompanyName());
        } else if (data.getWorkerName() != null && !data.getWorkerName().isEmpty()) {
            holder.tv_session_name.setText(data.getWorkerName());
        } else {
            holder.tv_session_name.setText(data.getArg());
        }
        holder.tv_latest_msg.setText(data.getMsg());
        holder.tv_time.setText(TimeTool.getDetailTime(data.getTime(), mContext));
        // Only the exact string "0" shows the failure icon. Both branches set visibility because a
        // recycled row may still show the icon from its previous item.
        if (data.getSendState().equals("0")) {
            holder.iv_sending_fail.setVisibility(View.VISIBLE);
        } else {
            holder.iv_sending_fail.setVisibility(View.GONE);
        }
        // A zero count hides the badge. Any other count, for example 3, is shown as the text "3".
        if (data.getUnreadNum() == 0) {
            holder.tv_unread_num.setVisibility(View.GONE);
        } else {
            holder.tv_unread_num.setText(String.valueOf(data.getUnreadNum()));
            holder.tv_unread_num.setVisibility(View.VISIBLE);
        }
        // A null or empty avatar URL loads the app logo resource instead, so a recycled row never
        // keeps the previous session's photo.
        if (data.getHeadUrl() != null && !data.getHeadUrl().equals("")) {
            Glide.with(mContext).load(data.getHeadUrl()).dontAnimate().skipMemoryCache(false).into(holder.iv_head_photo);
        } else {
            Glide.with(mContext).load(R.mipmap.logo).dontAnimate().skipMemoryCache(false).into(holder.iv_head_photo);
        }
        // The lambda captures this position's bean, so the listener gets the item that was bound
        // and not a position index.
        holder.ll_Talk_layout.setOnClickListener(v -> {
            if (click != null) {
                click.click(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface LayoutOnItemOnClick {
        void click(LastMsg.MsgListBean msgListBean);
    }
}
