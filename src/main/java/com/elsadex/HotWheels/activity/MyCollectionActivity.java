/*
 * Shows the user's collection as a paged list fetched from the server with OkGo and parsed with
 * Gson. onCreate builds the views and wires the pull-to-refresh, load-more and item-click
 * listeners, then fetches the first page, which becomes dataBeanList and is handed to the adapter.
 * Scrolling to the end advances the page counter and fetches that page, whose items are appended
 * to dataBeanList and inserted into the adapter. A pull resets the counter and reloads the first
 * page, and tapping a row opens GoodDetailsActivity with that row's id.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.CollectionAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.Collection;
import com.elsadex.HotWheels.httpService.API;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {
    /**
     * Rows shown in the list: set from the first-page reply and grown in place by each later page,
     * so item clicks can index into it.
     */
    private List<Collection.DataBean> dataBeanList;
    /**
     * Latest page fetched by getMoreMark; replaced by a new empty list each time a request starts.
     */
    private List<Collection.DataBean> moreBeanList;
    private static String TAG = MyCollectionActivity.class.getSimpleName();
    private Gson gson;
    private ImageView iv_back;
    private TextView tv_title, tv_noMore;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CollectionAdapter adapter;
    private SwipeRecyclerView collRecyclerView;
    /**
     * Page number last requested by load-more; it starts at 0, so the first scroll asks for page
     * 1, and a refresh sets it back to 0.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // initView must run before getCollection, since the reply callbacks use the gson instance,
        // refresh layout and recycler view it sets up.
        initView();
        initListener();
        getCollection();
    }

    /**
     * Fetches the first page without a page parameter. On code 200 a non-empty list becomes
     * dataBeanList and is shown, while an empty or null one only hides the list. Any other code
     * hides the list and shows tv_noMore. Every branch, including a network error, stops the
     * refresh spinner.
     */
    private void getCollection() {
        OkGo.<String>get(API.getInstance().addCollection())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, data);
                        Collection collection = gson.fromJson(data, Collection.class);
                        if (200 == collection.getCode()) {
                            swipeRefreshLayout.setRefreshing(false);
                            dataBeanList = collection.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                collRecyclerView.setVisibility(View.VISIBLE);
                                loadData(dataBeanList);
                            } else {
                                collRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            collRecyclerView.setVisibility(View.GONE);
                            tv_noMore.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(MyCollectionActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Hands the whole list to the adapter's own notifyDataSetChanged overload and stops the
     * spinner. It then reports the load as finished with data and more to come, so reaching the
     * end of the list can trigger load-more.
     */
    private void loadData(List<Collection.DataBean> mark) {
        adapter.notifyDataSetChanged(mark);
        swipeRefreshLayout.setRefreshing(false);
        collRecyclerView.loadMoreFinish(false, true);
    }

    private void initView() {
        gson = new Gson();
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_noMore = findViewById(R.id.tv_noMore);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        collRecyclerView = findViewById(R.id.collRecyclerView);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        setCollectionAdapter();
    }

    private void setCollectionAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        collRecyclerView.setLayoutManager(layoutManager);
        collRecyclerView.setOnItemClickListener(mItemClickListener);
        // Adds the library's default footer, which calls mLoadMoreListener when the list is
        // scrolled to its end.
        collRecyclerView.useDefaultLoadMore();
        collRecyclerView.setLoadMoreListener(mLoadMoreListener);
        // The adapter starts without data; loadData fills it once the first page arrives.
        adapter = new CollectionAdapter(this);
        collRecyclerView.setAdapter(adapter);
    }

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes dataBeanList, which also holds the rows appended by later
            // pages.
            if (dataBeanList != null && dataBeanList.size() > 0) {
                int gid = dataBeanList.get(position).getId();
                startActivity(new Intent(MyCollectionActivity.this, GoodDetailsActivity.class)
                        .putExtra("id", gid));
            }
        }
    };

    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Waits one second, then requests the next page. The counter is advanced before the
            // call, so two scrolls after a refresh ask for pages 1 and 2.
            collRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = page + 1;
                    getMoreMark(page);
                    Log.e("", "" + moreBeanList.size());
                }
            }, 1000);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The first page is fetched again after a one-second delay, and paging starts over.
            // That reply replaces the list and stops the spinner.
            collRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 0;
                    getCollection();
                }
            }, 1000);
        }
    };

    private void initListener() {

    }

    //异步加载更多
    private void getMoreMark(int page) {
        moreBeanList = new ArrayList<>();
        // Same endpoint as the first load, with the page number sent as a query parameter.
        OkGo.<String>get(API.getInstance().addCollection()).tag(this)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, data);
                        Collection collection = gson.fromJson(data, Collection.class);
                        if (200 == collection.getCode()) {
                            moreBeanList = collection.getData();
                            Log.e("", "" + (moreBeanList != null ? moreBeanList.size() : 0));
                            if (moreBeanList != null && moreBeanList.size() > 0) {
                                showMoreAdapter(moreBeanList);
                            } else {
                                // An empty or null page ends paging, because loadMoreFinish is
                                // told no more data follows and the footer stops asking.
                                collRecyclerView.loadMoreFinish(false, false);
                            }
                        } else {
                            // A non-200 code hides the whole list, the same as a failed first
                            // load.
                            collRecyclerView.setVisibility(View.GONE);
                            tv_noMore.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // Paging ends, as after an empty page; a pull starts it again.
                        collRecyclerView.loadMoreFinish(false, false);
                        Toast.makeText(MyCollectionActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // Appends the next page; more pages are expected only when this one had more than 10 items
    private void showMoreAdapter(List<Collection.DataBean> res) {
        // dataBeanList must already hold the first page's list, because the new rows are appended
        // to it in place.
        dataBeanList.addAll(res);
        // The inserted range starts after the rows already shown. With 12 rows and a page of 5,
        // the size becomes 17, so items 12 to 16 are announced.
        adapter.notifyItemRangeInserted(dataBeanList.size() - res.size(), res.size());
        // With 11 items the footer stays active. With 10 or fewer, loadMoreFinish reports no more
        // data and scrolling no longer fetches.
        if (res.size() > 10) {
            collRecyclerView.loadMoreFinish(false, true);
        } else {
            collRecyclerView.loadMoreFinish(false, false);
        }
    }


}
