/*
 * Binds one row per settlement goods entry: cover image loaded with Glide, title, quantity shown
 * as "X" plus the number, SKU text and price. The constructor keeps the caller's list as given,
 * and every bind and count reads it by position, so the list must stay non-null and in step with
 * what the RecyclerView was last told.
 */
package com.elsadex.HotWheels.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.SettleGood;
import com.elsadex.HotWheels.utils.AppUtil;

import java.util.List;

public class SetPayAdapter extends RecyclerView.Adapter<SetPayAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller, so changes to it show only after the adapter is notified.
     */
    private List<SettleGood.DataBean.GoodsListBean> list;

    public SetPayAdapter(Context context, List<SettleGood.DataBean.GoodsListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.setpay_adapter_layout, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each field is read with its own list.get(position) call; position must be within
        // 0..size-1.
        String coverResourceUrl = list.get(position).getCoverResourceUrl();
        String title = list.get(position).getTitle();
        // Quantity and price are turned into text with String.valueOf, so a quantity of 3 is shown
        // below as "X3".
        String number = String.valueOf(list.get(position).getNumber());
        String skuInfo = list.get(position).getSkuInfo();
        String price = String.valueOf(list.get(position).getPrice());
        if (AppUtil.isNotEmpty(coverResourceUrl)){
            Glide.with(context).load(coverResourceUrl).into(holder.iv_head);
        }
        // Each text view is set on every branch, either to the value or to "", so a recycled
        // holder does not keep text from the row it showed before.
        if (AppUtil.isNotEmpty(title)){
            holder.tv_name.setText(title);
        }else {
            holder.tv_name.setText("");
        }
        if (AppUtil.isNotEmpty(number)){
            holder.tv_num.setText("X"+number);
        }else {
            holder.tv_num.setText("");
        }
        if (AppUtil.isNotEmpty(skuInfo)){
            holder.tv_goodsType.setText(skuInfo);
        }else {
            holder.tv_goodsType.setText("");
        }
        if (AppUtil.isNotEmpty(price)){
            holder.tv_money.setText(price);
        }else {
            holder.tv_money.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five child views once per inflated row so later binds only set their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_num;
        TextView tv_goodsType;
        TextView tv_money;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_goodsType = itemView.findViewById(R.id.tv_goodsType);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
