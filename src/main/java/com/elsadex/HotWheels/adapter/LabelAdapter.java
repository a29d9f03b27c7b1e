/*
 * Shows labels, each an icon resource and a title taken from a Label, and turns a tap into
 * navigation picked by the label's title. The hot-word tool (热词工具) opens TaoWordActivity only when
 * the allHotWord preference is empty or "1"; otherwise it shows the upgrade toast. Shop
 * decoration, shop-opening tutorial, listing process and contract management open their own
 * screens. The two course screens get the fixed ids "7" and "8".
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
import com.elsadex.HotWheels.activity.ChatServiceActivity;
import com.elsadex.HotWheels.activity.HotCourseActivity;
import com.elsadex.HotWheels.activity.PlayHotCoursedVideoActivity;
import com.elsadex.HotWheels.activity.TaoWordActivity;
import com.elsadex.HotWheels.activity.VipRecordActivity;
import com.elsadex.HotWheels.activity.my.ShopDecorationActivity;
import com.elsadex.HotWheels.entity.Label;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.elsadex.HotWheels.utils.ToastUtils;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Label> labelList;
    /**
     * Overwritten on each bind with that row's title, so it holds whichever row was bound last.
     */
    private String titles;

    public LabelAdapter( List<Label> labelList,  Context context) {
        this.labelList = labelList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View   view = inflater.inflate(R.layout.labeladapter_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,     int position) {
        titles = labelList.get(position).getTitle();
        // getImage is used as a drawable resource id.
        holder.iv_label.setImageResource(labelList.get(position).getImage());
        holder.tv_label.setText(labelList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read from the list at tap time, using the position captured when the row was
                // bound.
                String title = labelList.get(position).getTitle();
                // Routing keys on these exact title strings, so renaming a label changes where it
                // leads. Any title not matched here opens ChatServiceActivity with that title.
                if ("热词工具".equals(title)){
                    String isAllHot = SharedPreferencesUtils.getString(context, "allHotWord");
                    // The isEmpty check comes first, so equals runs only on a value AppUtil treats
                    // as non-empty; an empty preference counts as allowed.
                    if (AppUtil.isEmpty(isAllHot) || isAllHot.equals("1")) {
                        context.startActivity(new Intent(context, TaoWordActivity.class));
                    }else{
                        ToastUtils.shortMsg(context.getResources().getString(R.string.updatevip));
                    }
                }else if ("店铺装修".equals(title)){
                    context.startActivity(new Intent(context, ShopDecorationActivity.class));
                }else if ("开店教程".equals(title)){
                    // Passes the course as courseId, the key HotCourseAdapter also uses for
                    // PlayHotCoursedVideoActivity, while HotCourseActivity below takes id.
                    context.startActivity(new Intent(context, PlayHotCoursedVideoActivity.class).putExtra("title",labelList.get(position).getTitle()).putExtra("courseId","7"));
                }else if ("铺货流程".equals(title)){
                    context.startActivity(new Intent(context, HotCourseActivity.class).putExtra("title","铺货流程").putExtra("id","8"));
                }else if ("合同管理".equals(title)){
                    context.startActivity(new Intent(context, VipRecordActivity.class).putExtra("title","合同管理"));
                }else{
                    // Falls back to the label's own title as the chat screen's title.
                    context.startActivity(new Intent(context, ChatServiceActivity.class).putExtra("title",labelList.get(position).getTitle()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read without a
        // check.
        return labelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_label;
        TextView tv_label;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_label = itemView.findViewById(R.id.iv_label);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }
}
