/*
 * Shows the upgrade records list. onCreate binds the views and creates the Gson instance, wires
 * the back arrow, then sends an OkGo GET request to the level-order URL taken from API. The
 * response body is parsed into UpgradeVip, and only when its code is 200 and its data list is
 * non-empty does the screen attach a RecyclerView adapter with a vertical LinearLayoutManager.
 * initView must run before initData, because the response callback uses gson and vipRecyclerView.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.util.Log;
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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

//升级记录
public class OpenHouseActivity extends BaseActivity {

    private Gson gson;
    private ImageView ivBack;
    private TextView title;
    private RecyclerView vipRecyclerView;
    private List<UpgradeVip.DataBean> vipList;
    private UpgradeAdapter adapter;
    private ImageView iv_noUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_house);

        // Order matters: initView creates gson and finds vipRecyclerView, and initData's callback
        // uses both.
        initView();
        initListener();
        initData();//获取升级列表数据
    }

    private void initData() {
        OkGo.<String>get(API.getInstance().getLevelOrder())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        Log.e("OpenHouseActivity", body);
                        UpgradeVip upgradeVip = gson.fromJson(body, UpgradeVip.class);
                        // Any code other than 200 leaves the list without an adapter and shows no
                        // message.
                        if (200 == upgradeVip.getCode()) {
                            vipList = upgradeVip.getData();
                            // A null or empty list skips setAdapter, so the RecyclerView stays
                            // without an adapter.
                            if (vipList != null && vipList.size() > 0) {
                                setAdapter(vipList);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors go only to the default StringCallback handling, and the list
                        // stays unpopulated.
                        super.onError(response);
                    }
                });
    }

    /**
     * Builds a new layout manager and adapter on each call; it is reached once per successful,
     * non-empty response.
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
