/*
 * Loads decoration templates from the server and shows them in a two-column grid with
 * pull-to-refresh. onCreate calls initView, which binds views, creates gson and hooks the refresh
 * gesture to getDecoration, then fetches once. Every fetch, first or from a pull, goes through
 * getDecoration, whose callback stops the refresh spinner, parses the JSON with the shared gson
 * and either builds a new adapter or shows tv_noData. initView must run before getDecoration
 * because the callback uses gson, swipeRefreshLayout and tv_noData.
 */
package com.elsadex.HotWheels.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.my.ShopDecorationAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.my.ShopDecoration;
import com.elsadex.HotWheels.httpService.API;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ShopDecorationActivity extends BaseActivity {
    private final String TAG=ShopDecorationActivity.class.getSimpleName();
    private ImageView ivBack;
    private TextView tv_title;
    private RecyclerView shopdecorRecyclerView;
    private List<ShopDecoration.DataBean> dataBeanList;
    private Gson gson;
    private TextView tv_noData;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_decoration);
        initView();
        getDecoration();
    }

    private void getDecoration() {
        OkGo.<String>get(API.getInstance().getShopDecoration()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data=String.valueOf(response.body());
                Log.e(TAG, "getDecoration  data:" + data);
                ShopDecoration shopDecoration=gson.fromJson(data,ShopDecoration.class);
                // The spinner is stopped as soon as a body is parsed, whatever code it carries, so
                // a non-200 reply still ends the refresh.
                swipeRefreshLayout.setRefreshing(false);
                // Only code 200 changes the list. Any other code leaves tv_noData as it was.
                if(200==shopDecoration.getCode()){
                    dataBeanList = shopDecoration.getData();
                    // A non-empty list hides tv_noData and builds the grid. A null or empty list
                    // only shows tv_noData.
                    if(dataBeanList!=null&&dataBeanList.size()>0){
                        tv_noData.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        setAdapter(dataBeanList);
                    }else {
                        tv_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Ending the spinner on error lets the user pull again after a failed request.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Each successful load replaces the layout manager and adapter; the grid has 2 spans, so items
     * are laid out two per row, e.g. 5 items fill 3 rows with the last row holding one.
     */
    private void setAdapter(List<ShopDecoration.DataBean> dataBeanList) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        shopdecorRecyclerView.setLayoutManager(gridLayoutManager);
        ShopDecorationAdapter adapter = new ShopDecorationAdapter(dataBeanList, this);
        shopdecorRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        gson=new Gson();
        ivBack = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("装修模板");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_noData = findViewById(R.id.tv_noData);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // A pull re-runs getDecoration, which stops the spinner when the request ends.
        swipeRefreshLayout.setOnRefreshListener(this::getDecoration);
        shopdecorRecyclerView = findViewById(R.id.shopdecorRecyclerView);
    }
}
