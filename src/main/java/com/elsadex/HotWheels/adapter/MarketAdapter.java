/*
 * Shows goods rows inflated from marketadapter_layout, one for each element of the list given at
 * construction. Binding sets no text or image. It only attaches a click handler that opens
 * GoodDetailsActivity without extras, so every row leads to the same screen.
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
import com.elsadex.HotWheels.activity.GoodDetailsActivity;
import com.elsadex.HotWheels.entity.ShopStore;

import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> {

    /**
     * Held by reference as given; its size alone decides how many rows appear.
     */
    private List<ShopStore.DataBean> goodsList;
    private LayoutInflater inflater;
    private Context context;

    public MarketAdapter(List<ShopStore.DataBean> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.marketadapter_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // A new listener is set on each bind and replaces the one a recycled row already had.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No item data goes into the intent, so GoodDetailsActivity receives nothing that
                // identifies the tapped goods.
                context.startActivity(new Intent(context, GoodDetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // goodsList must be non-null; a null list would fail here.
        return goodsList.size();
    }

    /**
     * Finds the row's two image views and four text views once, when the layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_goods, iv_upgrade;
        private TextView tv_goodsTitle, tv_goodsMoney, tv_originalprice, tv_preferential;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_goods = itemView.findViewById(R.id.iv_goods);
            tv_goodsTitle = itemView.findViewById(R.id.tv_goodsTitle);
            tv_goodsMoney = itemView.findViewById(R.id.tv_goodsMoney);
            tv_originalprice = itemView.findViewById(R.id.tv_originalprice);
            tv_preferential = itemView.findViewById(R.id.tv_preferential);
            iv_upgrade = itemView.findViewById(R.id.iv_upgrade);
        }
    }
}
