/*
 * Shows a vertical list of upgrade records fetched from the level-order endpoint. onCreate
 * inflates the layout, initView binds views and creates the shared Gson, initListener wires the
 * back button, and initData sends the GET whose callback builds the adapter. initView must run
 * first because the callback reads gson and vipRecyclerView. The title defaults to the text set in
 * initView and is replaced by a non-empty "title" intent extra.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.upgradevip.UpgradeAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.my.UpgradeVip;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

/*
 * 升级记录
 * */
public class VipRecordActivity extends BaseActivity {
    private ImageView ivBack;
    private RecyclerView vipRecyclerView;
    private TextView title;
    private List<UpgradeVip.DataBean> vipList;
    private UpgradeAdapter adapter;
    private ImageView iv_noUpgrade;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_house);
        initView();
        initListener();
        initData();
        // Runs after initView, so a non-empty "title" extra overrides the default heading; a
        // missing or empty extra keeps it.
        String titleName = getIntent().getStringExtra("title");
        if (AppUtil.isNotEmpty(titleName)) {
            title.setText(titleName);
        }
    }

    private void initData() {
        // The request is tagged with the activity so it can be cancelled by that tag.
        GetRequest<String> request = OkGo.<String>get(API.getInstance().getLevelOrder()).tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                UpgradeVip upgradeVip = gson.fromJson(data, UpgradeVip.class);
                // Only a response whose code is 200 and whose data list has at least one entry
                // fills the list; any other response leaves it empty.
                if (200 == upgradeVip.getCode()) {
                    vipList = upgradeVip.getData();
                    if (vipList != null && vipList.size() > 0) {
                        setAdapter(vipList);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * A fresh layout manager and adapter are made on every call, replacing any earlier ones.
     */
    private void setAdapter(List<UpgradeVip.DataBean> vipList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        vipRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UpgradeAdapter(this, vipList);
        vipRecyclerView.setAdapter(adapter);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        gson = new Gson();
        ivBack = findViewById(R.id.iv_back);
        title = findViewById(R.id.tv_title);
        title.setText("升级记录");
        vipRecyclerView = findViewById(R.id.vipRecyclerView);
        iv_noUpgrade = findViewById(R.id.iv_noUpgrade);
    }
}
