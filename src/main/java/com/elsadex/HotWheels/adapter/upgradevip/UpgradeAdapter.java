/*
 * Shows a RecyclerView list of VIP upgrade orders, one row per UpgradeVip.DataBean, and drives the
 * contract workflow for each order. onBindViewHolder fills the text fields from the bean, hides
 * the date labels when a date is missing, and maps the integer contract status to a status text
 * and to which of the two buttons are visible. The contract button opens a PDF preview for signed
 * or completed contracts, or the editing screen for statuses 0 to 2, passing the order code. The
 * sign button, shown only at status 2, fetches a signing URL over HTTP and opens it in a web view.
 * The adapter keeps the caller's list and reads it again on every bind.
 */
package com.elsadex.HotWheels.adapter.upgradevip;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.EditContactActivity;
import com.elsadex.HotWheels.activity.PdfPreviewActivity;
import com.elsadex.HotWheels.activity.WebViewActivity;
import com.elsadex.HotWheels.entity.ContactSignInfo;
import com.elsadex.HotWheels.entity.my.UpgradeVip;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class UpgradeAdapter extends RecyclerView.Adapter<UpgradeAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<UpgradeVip.DataBean> list;
    private String TAG = UpgradeAdapter.class.getSimpleName();

    public UpgradeAdapter(Context context, List<UpgradeVip.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.upgrade_adapter_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = list.get(position).getTitle();
        // The price goes through String.valueOf, so the currency sign is put in front of whatever
        // text that produces.
        String price = String.valueOf(list.get(position).getPayPrice());
        String expireDate = list.get(position).getExpireDate();
        String createTime = list.get(position).getCreateTime();
        // Declared final so that both anonymous click listeners below can capture it.
        final String levelOrderCode = list.get(position).getCode();

        // Each field also writes an empty string in its else branch because holders are recycled;
        // without it a row would keep the text of an item bound earlier.
        if (AppUtil.isNotEmpty(title)){
            holder.tv_vipName.setText(title);
        }else {
            holder.tv_vipName.setText("");
        }

        if (AppUtil.isNotEmpty(price)){
            holder.tv_vipMoney.setText("¥" + price);
        }else {
            holder.tv_vipMoney.setText("");
        }

        // The label view and its value are shown or hidden together, so an order without an expiry
        // date shows neither.
        if (AppUtil.isNotEmpty(expireDate)){
            holder.tv_viptime.setText(expireDate);
            holder.tv_time.setVisibility(View.VISIBLE);
        }else {
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_viptime.setText("");
        }

        if (AppUtil.isNotEmpty(createTime)){
            holder.tv_openVipTime.setText(createTime);
            holder.tv_openTime.setVisibility(View.VISIBLE);
        }else {
            holder.tv_openVipTime.setText("");
            holder.tv_openTime.setVisibility(View.GONE);
        }

        final String contactUrl = list.get(position).getContractUrl();
        final int status = list.get(position).getContractStatus();

        // Both buttons are reset before the status branches because a recycled holder may still
        // carry the visibility set for another row; the branches then only change what differs.
        holder.bt_contract.setVisibility(View.VISIBLE);
        holder.bt_sign_contract.setVisibility(View.GONE);
        Log.i(TAG, "contact status:" + status);
       //合同状态形参 0 初始化 1 创建中  2 待签署  3 已签署 4 已完成 5 已撤销   6拒签
        if (status == 0) {
            holder.tv_contact_status.setText("合同待创建");
            holder.bt_contract.setText("创建");
        } else if (status == 1) {
            holder.tv_contact_status.setText("合同创建中");
            holder.bt_contract.setText("修改");
        } else if (status == 2) {
            holder.tv_contact_status.setText("合同待签署");
            holder.bt_contract.setText("修改");
            // Status 2 is the only status that makes the sign button visible.
            holder.bt_sign_contract.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            holder.tv_contact_status.setText("合同已签署");
            holder.bt_contract.setText("查看");
            holder.bt_sign_contract.setVisibility(View.GONE);
        } else if (status == 4) {
            holder.tv_contact_status.setText("合同已完成");
            holder.bt_contract.setText("查看");
            holder.bt_sign_contract.setVisibility(View.GONE);
        } else if (status == 5) {
            holder.tv_contact_status.setText("合同已撤销");
            // Revoked (5) and refused (6) contracts hide both buttons, so the click listeners
            // never see these statuses.
            holder.bt_contract.setVisibility(View.GONE);
            holder.bt_sign_contract.setVisibility(View.GONE);
        }else if (status == 6){
            holder.tv_contact_status.setText("用户已拒签");
            holder.bt_contract.setVisibility(View.GONE);
            holder.bt_sign_contract.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one from the previous item, and it
        // captures that item's status, URL and order code.
        holder.bt_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, status 4 opens PdfPreviewActivity with the contract URL under the
                // extra "contactUrl"; status 1 opens EditContactActivity with "levelOrderCode".
                if (status == 3 || status == 4){//查看
                    Intent intent = new Intent(context, PdfPreviewActivity.class).putExtra("contactUrl", contactUrl);
                    context.startActivity((intent));
                }else if (status == 0|| status == 1|| status == 2){//创建或修改
                    Intent intent = new Intent(context, EditContactActivity.class);
                    intent.putExtra("levelOrderCode",levelOrderCode);
                    context.startActivity(intent);
                }
            }
        });

        holder.bt_sign_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GET request to the sign endpoint, with the order code as the levelOrderCode
                // query parameter; the tag is the listener instance.
                OkGo.<String>get(API.getInstance().getSignUrl()).tag(this)
                        .params("levelOrderCode", levelOrderCode)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = String.valueOf(response.body());
                                Gson gson = new Gson();
                                // The body is parsed into ContactSignInfo; code 200 means success,
                                // and in that case the message field carries the URL that is
                                // loaded.
                                ContactSignInfo contactSignInfo = gson.fromJson(body, ContactSignInfo.class);
                                if (200 == contactSignInfo.getCode()) {
                                    String message = contactSignInfo.getMessage();
                                    // The signing URL is passed to WebViewActivity under "url",
                                    // along with a fixed page title.
                                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", message).putExtra("title", "签署合同"));
                                } else {
                                    // Any code other than 200 shows a short "sign failed" toast
                                    // and opens nothing.
                                    ToastUtils.shortMsg("签署失败");
                                }

                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }
                        });
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the caller's list, so changes to that list appear only
        // after the adapter is notified.
        return list.size();
    }

    /**
     * Looks up every view of a row once, when the row is inflated, so that binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_vipName;
        TextView tv_vipMoney;
        TextView tv_viptime;
        TextView tv_openVipTime;
        TextView tv_time, tv_openTime;
        Button bt_contract;
        TextView tv_contact_status;
        Button bt_sign_contract;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_vipName = itemView.findViewById(R.id.tv_vipName);
            tv_vipMoney = itemView.findViewById(R.id.tv_vipMoney);
            tv_viptime = itemView.findViewById(R.id.tv_viptime);
            tv_openVipTime = itemView.findViewById(R.id.tv_openVipTime);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_openTime = itemView.findViewById(R.id.tv_openTime);
            bt_contract = itemView.findViewById(R.id.bt_contract);
            tv_contact_status = itemView.findViewById(R.id.tv_contact_status);
            bt_sign_contract = itemView.findViewById(R.id.bt_sign_contract);
        }
    }
}
