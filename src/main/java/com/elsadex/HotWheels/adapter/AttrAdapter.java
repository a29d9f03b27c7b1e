/*
 * BaseAdapter that shows the name of each SKU attribute option in a row of attr_adapter_layout.
 * getView reuses a recycled row when one is given, keeping its ViewHolde in the view's tag so the
 * text view is looked up once per row.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.entity.GoodDetails;

import java.util.List;

/*
 *
 * 选择属性 信息
 * */

public class AttrAdapter extends BaseAdapter {
    private List<GoodDetails.DataBean.SkuConfBean.ChildrenBean> list;
    private Context context;
    private int postion;
    private LayoutInflater inflater;

    public AttrAdapter(List<GoodDetails.DataBean.SkuConfBean.ChildrenBean> list, Context context, int postion) {
        this.list = list;
        this.context = context;
        this.postion = postion;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolde holder = null;
        // A null view means there is no row to recycle: one is inflated and its holder attached as
        // the tag; otherwise the tag gives back the holder made earlier.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.attr_adapter_layout, null);
            holder = new ViewHolde(view);
            view.setTag(holder);
        } else {
            holder = (AttrAdapter.ViewHolde) view.getTag();
        }
        String name = list.get(i).getName();
        holder.tv.setText(name);
        return view;
    }

    class ViewHolde {
        TextView tv;

        public ViewHolde(View view) {
            tv = view.findViewById(R.id.tv_color);
        }
    }
}
