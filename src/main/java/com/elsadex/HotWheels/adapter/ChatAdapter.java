/*
 * RecyclerView adapter for the chat list, one row per string in stringList. Each row is set up in
 * its ViewHolder constructor: it shows or hides the message icon from the stored "new_message"
 * count and reports taps to OnMyItemClickListener; onBindViewHolder does nothing, so rows do not
 * vary by position.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;

import java.util.List;

/*
 *
 *
 * 聊天适配器*/

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private List<String> stringList;
    private OnMyItemClickListener myItemClickListener;
    private LayoutInflater inflater;
    private ImageView iv_message_icon;
    private Context context;

    public void setMyItemClickListener(OnMyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public interface OnMyItemClickListener {
        void onItemClick(int pos);
    }

    public ChatAdapter(List<String> stringList, Context context) {
        this.stringList = stringList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row's XML layout params without adding
        // it to parent; RecyclerView attaches it itself.
        View inflate = inflater.inflate(R.layout.chatfragment_item_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            iv_message_icon = itemView.findViewById(R.id.iv_message_icon);
            // The count is read once when a holder is created, so a holder reused later keeps the
            // icon state from that moment.
            String newMessgage = SharedPreferencesUtils.getString(context, "new_message");
            if (AppUtil.isNotEmpty(newMessgage)) {
                // The stored string is parsed as an integer; e.g. "3" shows the icon, while "0" or
                // a missing or empty value hides it.
                int newMessageCount = Integer.valueOf(newMessgage);
                if (newMessageCount > 0) {
                    iv_message_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_message_icon.setVisibility(View.GONE);
                }
            } else{
                iv_message_icon.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickListener != null) {
                        // Reports the holder's current adapter position, read at tap time.
                        myItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
