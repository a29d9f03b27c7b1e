/*
 * Shows a list of notices in a RecyclerView, one row per entry, with title, content, creation time
 * and a background that marks read or unread. The list passed to the constructor is kept by
 * reference, so the caller changes it and notifies the adapter itself. Row taps go through the
 * ViewHolder to an optional OnMyItemClickListener, which receives the notice id and its current
 * adapter position.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.message.NoticeMessage;
import com.elsadex.HotWheels.utils.AppUtil;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount and every bind read it directly, so it must not be null.
     */
    private List<NoticeMessage.DataBean.ListBean> noticeList;
    private Context context;
    /**
     * Optional; stays null until setMyItemClickListener is called, and may be replaced at any time
     * because each tap reads it afresh.
     */
    private OnMyItemClickListener myItemClickListener;

    private LayoutInflater inflater;

    public void setMyItemClickListener(OnMyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public NoticeAdapter(List<NoticeMessage.DataBean.ListBean> noticeList, Context context) {
        this.noticeList = noticeList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public NoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take its layout params from
        // the RecyclerView, which adds the view itself later.
        View view = inflater.inflate(R.layout.noticefragment_item_layout, parent, false);
        return new NoticeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeAdapter.ViewHolder holder, int position) {
        for (int i=0;i<noticeList.size();i++)
        {
            String title = noticeList.get(position).getTitle();
            String content = noticeList.get(position).getContent();
            boolean isRead = noticeList.get(position).isIsRead();
            String createTime = noticeList.get(position).getCreateTime();

            // Each text field falls back to an empty string, so a recycled row does not show the
            // previous notice's text.
            if (AppUtil.isNotEmpty(title))
            {
                holder.tv_notifice.setText(title);
            }else {
                holder.tv_notifice.setText("");
            }

            if (AppUtil.isNotEmpty(content))
            {
                holder.tv_content.setText(content);
            }else {
                holder.tv_content.setText("");
            }

            if (AppUtil.isNotEmpty(createTime))
            {
                holder.tv_time.setText(createTime);
            }else
            {
                holder.tv_time.setText("");
            }

            // Unread notices get notifice_state_bg and read ones get notifice_surestate_bg; one of
            // the two is always set, so the state view never keeps a background from an earlier
            // item.
            if (!isRead)
            {
                holder.notificeState.setBackgroundResource(R.drawable.notifice_state_bg);
            }else if (isRead) {
                holder.notificeState.setBackgroundResource(R.drawable.notifice_surestate_bg);
            }
        }
    }

    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_notifice;
        TextView tv_content;
        TextView tv_time;
        TextView notificeState;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_notifice = itemView.findViewById(R.id.tv_notifice);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            notificeState = itemView.findViewById(R.id.notificeState);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a listener is set. The position is read when the
                    // click happens, so it follows later inserts and removals. The id comes from
                    // the item at that position. A tap while it is NO_POSITION (during a removal or
                    // a pending update) is dropped.
                    if (myItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        myItemClickListener.onItemClick(noticeList.get(getAdapterPosition()).getId(),getAdapterPosition());
                }
            });
        }
    }

    /**
     * Receives the server id of the tapped notice together with its adapter position.
     */
    public interface OnMyItemClickListener{
        void onItemClick(int id,int position);
    }
}
