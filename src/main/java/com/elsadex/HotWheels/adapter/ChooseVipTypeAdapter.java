/*
 * Lists the VIP level options from levelConfList and compares each one with the current user's
 * level. RecyclerView binds through the payload overload at the end of the class, which calls
 * ViewHolder.bind() to set each row's image and name. Only levels strictly above the user's level
 * can be picked: for those the mask is hidden and the background shows whether the row equals
 * selectPosition. Levels at or below the user's level are covered by the mask and ignore taps. A
 * tap only notifies OnItemClickListener, so the caller must update selectPosition and refresh the
 * adapter to show the new choice.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.VIPUser;
import com.elsadex.HotWheels.utils.AppUtil;

import java.util.List;

/**
 * 选择vip类型
 */
public class ChooseVipTypeAdapter extends RecyclerView.Adapter<ChooseVipTypeAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<VIPUser.DataBean.LevelConfListBean> levelConfList;
    private final String TAG = "ChooseVipTypeAdapter";

    private VIPUser.DataBean.UserDTO userDTO;
    /**
     * -1 means no option is selected. bind() compares this value with each row's adapter position.
     */
    private int selectPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public ChooseVipTypeAdapter(VIPUser.DataBean.UserDTO user, List<VIPUser.DataBean.LevelConfListBean> levelConfList, Context context) {
        this.levelConfList = levelConfList;
        this.context = context;
        this.userDTO = user;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.chooseviptypeadapter_layout, null);
        return new ViewHolder(view);

    }

    /**
     * RecyclerView calls the three-argument overload below, which is overridden to call bind(), so
     * the normal binding path never reaches this method.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        for (int j = 0; j < levelConfList.size(); j++) {
            String name = levelConfList.get(i).getName();
            if (AppUtil.isNotEmpty(name)) {
                viewHolder.tv_taobaoandbingxixiThree.setText(name);
            }
        }

    }

    @Override
    public int getItemCount() {
        return levelConfList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_taobaoandbingxixiThree;
        ImageView iv_taobaoandbingxixiThree;
        TextView tv_taobaoandbingxixiThree;

        LinearLayout linearTaobaoandbingxixiThreeMask;

        public ViewHolder(View itemView) {
            super(itemView);
            linear_taobaoandbingxixiThree = itemView.findViewById(R.id.linear_taobaoandbingxixiThree);
            iv_taobaoandbingxixiThree = itemView.findViewById(R.id.iv_taobaoandbingxixiThree);
            tv_taobaoandbingxixiThree = itemView.findViewById(R.id.tv_taobaoandbingxixiThree);
            linearTaobaoandbingxixiThreeMask = itemView.findViewById(R.id.linear_taobaoandbingxixiThreeMask);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // The rule is the same strict comparison used in bind(). With a user
                            // level of 2, a level-3 option reports the tap, while level 2 or level
                            // 1 stays silent.
                            if (userDTO.getLevel() < levelConfList.get(getAdapterPosition()).getLevel()) {
                                mOnItemClickListener.onItemClicked(v, position);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Reads the item at getAdapterPosition() rather than taking a position argument, so the
         * holder must already be attached to an adapter position when this runs.
         */
        public void bind() {
            String imageUrl = levelConfList.get(getAdapterPosition()).getImage();
            Log.i(TAG, "bind iamgeUrl =" + imageUrl);

            int userLevle = userDTO.getLevel();
            // An empty image URL shows the local notchoosevip drawable in place of a remote load.
            if (!AppUtil.isEmpty(imageUrl)) {
                Glide.with(context).load(imageUrl).into(iv_taobaoandbingxixiThree);
            } else {
                iv_taobaoandbingxixiThree.setImageResource(R.drawable.notchoosevip);

            }

            tv_taobaoandbingxixiThree.setText(levelConfList.get(getAdapterPosition()).getName());

            // Levels the user has already reached get the visible mask. Only rows above the user's
            // level get the selected or unselected background.
            if (userLevle < levelConfList.get(getAdapterPosition()).getLevel()) {
                linearTaobaoandbingxixiThreeMask.setVisibility(View.GONE);
                // 检查当前项是否选中
                if (getAdapterPosition() == getSelectPosition()) {
                    // 设置选中样式
                    linear_taobaoandbingxixiThree.setBackgroundResource(R.drawable.choosedvip_bg);
                } else {
                    linear_taobaoandbingxixiThree.setBackgroundResource(R.drawable.notchoosedvip_bg);
                }
            } else {
                linearTaobaoandbingxixiThreeMask.setVisibility(View.VISIBLE);
            }
        }
    }

    // 定义一个接口来回调item的点击事件
    public interface OnItemClickListener {
        /**
         * position is the adapter position at the time of the tap, and it has already been checked
         * against NO_POSITION.
         */
        void onItemClicked(View view, int position);
    }

    /**
     * Payloads are ignored, so every bind, including a partial update, redraws the whole row
     * through bind().
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        holder.bind();
    }
}
