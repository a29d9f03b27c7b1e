/*
 * Searches goods by title text, price range and sort order, and shows the results in a paged list
 * with pull-to-refresh. onCreate reads the "title" extra and binds the views. initData then sends
 * the first-page request, fills the fixed sort labels and fetches the price labels. The filters
 * live in the fields title, selectedPirce and selectedType. A search tap, a popup pick or a pull
 * resets page to 0 and calls getGoods, which replaces the rows, while load-more increments page
 * and calls getMoreMark, which appends to dataBeanList. refreshPopupWindow closes whichever of the
 * two popups is open and resets both header labels before another opens, and a row tap opens
 * GoodDetailsActivity with that row's id.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.ComprePopupWindrowAdapter;
import com.elsadex.HotWheels.adapter.search.SearchAdapter;
import com.elsadex.HotWheels.adapter.supply.PirceAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.supply.PirceEntity;
import com.elsadex.HotWheels.entity.supply.SearchBean;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索Activity
 */
public class MySearchActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "MySearchActivity";
    private RecyclerView pirceRecyclerView, compreRecyclerView;
    private SwipeRecyclerView searchRecyclerView;
    /**
     * pirceList stays null until the price request returns code 200, and compreList is filled
     * synchronously during initData.
     */
    private List<String> pirceList, compreList;
    private PopupWindow comprePopupWindow, screenPopupWindow;
    private SearchAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Gson gson;
    /**
     * dataBeanList holds the rows on screen: each first-page reply replaces it, later pages are
     * appended to it, and item clicks index into it. morePageList holds the most recent extra
     * page.
     */
    private List<SearchBean.DataBean> dataBeanList, morePageList;
    /**
     * selectedPirce and selectedType are null until the user picks from a popup, and are sent as
     * the priceStr and sort request parameters. title starts from the intent extra and is later
     * read from the edit text.
     */
    private String selectedPirce, selectedType, title;
    private ComprePopupWindrowAdapter popupWindrowAdapter;
    private TextView tv_noMore, tv_comprehensive, tv_price, tv_search;
    private LinearLayout linearCompre, linearScreening;
    /**
     * page is the zero-based index sent to the server, where 0 is the first page.
     */
    private int selectedColor, noselectedColore, page = 0;
    /**
     * isShowCompre is set during initData. isShowPirce becomes true only after a successful price
     * reply, so until then the price header only shows a toast.
     */
    private boolean isShowCompre = false, isShowPirce = false;
    private ImageView ivBack, iv_comprehensive, iv_price;
    private EditText ed_name;

    /**
     * Order matters: title must be read before initView puts it in the edit text, and initView
     * must create the views and adapter before initListener and initData use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_search);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        initView();
        initListener();
        initData();
    }

    /**
     * The goods and price requests run asynchronously, so the price header can be tapped before
     * its labels arrive.
     */
    private void initData() {
        getGoods(title, selectedPirce, selectedType, page);
        getComprehensive();
        getPrice();
    }

    /**
     * These three labels are the names that the handler in setCompreData maps to server sort keys.
     */
    private void getComprehensive() {
        compreList = new ArrayList<>();
        compreList.add("综合");
        compreList.add("浏览量");
        compreList.add("销量");
        isShowCompre = true;
    }

    /**
     * On error or a non-200 code nothing changes, so the price popup stays unavailable for the
     * life of the activity.
     */
    private void getPrice() {
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String result = String.valueOf(response.body());
                PirceEntity pirceEntity = new Gson().fromJson(result, PirceEntity.class);
                if (200 == pirceEntity.getCode()) {
                    isShowPirce = true;
                    pirceList = pirceEntity.getData().getPriceStr();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        };

        GetRequest<String> request = OkGo.<String>get(API.getInstance().setConfigurationInformation()).tag(this);
        request.execute(callback);
    }

    /**
     * All four views route to onClick, which switches on the view id.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        linearCompre.setOnClickListener(this);
        linearScreening.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    private void initView() {
        // This shared Gson parses the replies in getGoods and getMoreMark.
        gson = new Gson();

        // The two colours are used for the sort and price header labels; refreshPopupWindow resets
        // both labels to noselectedColore.
        selectedColor = ContextCompat.getColor(this, R.color.tablayoutColor);
        noselectedColore = ContextCompat.getColor(this, R.color.colorDefaultBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        searchRecyclerView = findViewById(R.id.searchRecyclerView);
        tv_noMore = findViewById(R.id.tv_noMore);
        linearCompre = findViewById(R.id.linear_compre);
        linearScreening = findViewById(R.id.linear_screening);
        tv_comprehensive = findViewById(R.id.tv_comprehensive);
        iv_comprehensive = findViewById(R.id.iv_comprehensive);
        tv_price = findViewById(R.id.tv_price);
        iv_price = findViewById(R.id.iv_price);
        ivBack = findViewById(R.id.iv_back);
        ed_name = findViewById(R.id.ed_name);
        // The edit text is prefilled with the title that the first request searches for.
        ed_name.setText(title);
        tv_search = findViewById(R.id.tv_search);
        // setAdapter needs searchRecyclerView, so it must run after the findViewById calls above.
        setAdapter();
    }

    /**
     * Loads a first page with the given filters and replaces the list; null filters are passed to
     * the request as they are.
     */
    private void getGoods(String title, String priceStr, String sort, int page) {
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String result = String.valueOf(response.body());
                Log.e(TAG, "getSupply ： data" + result);
                // The spinner stops on every successful reply, whatever code the body carries.
                swipeRefreshLayout.setRefreshing(false);
                SearchBean searchBean = gson.fromJson(result, SearchBean.class);
                // A non-200 reply only stops the refresh spinner. An empty or null list empties the
                // rows, shows the no-more text and ends load-more.
                if (200 == searchBean.getCode()) {
                    dataBeanList = searchBean.getData();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        searchRecyclerView.setVisibility(View.VISIBLE);
                        tv_noMore.setVisibility(View.GONE);
                        loadData(dataBeanList);
                    } else {
                        adapter.notifyDataSetChanged(dataBeanList);
                        // Passing dataEmpty true and hasMore false shows the empty footer state
                        // and stops further load-more calls until the next successful first page.
                        searchRecyclerView.loadMoreFinish(true, false);
                        tv_noMore.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure the current rows stay, and only the spinner stops and a toast
                // appears.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(MySearchActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
            }
        };

        GetRequest<String> request = OkGo.<String>get(API.getInstance().getSupply()).tag(this);
        request.params("title", title);
        request.params("priceStr", priceStr);
        request.params("sort", sort);
        request.params("page", page);
        request.execute(callback);
    }

    /**
     * The default load-more footer calls mLoadMoreListener when the list is scrolled to its end.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        searchRecyclerView.setLayoutManager(manager);
        searchRecyclerView.setOnItemClickListener(mItemClickListener);
        searchRecyclerView.useDefaultLoadMore();
        searchRecyclerView.setLoadMoreListener(mLoadMoreListener);
        adapter = new SearchAdapter(this);
        searchRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows a fresh first page and reports the list as non-empty with more to load, so load-more
     * is armed again after each new search.
     */
    private void loadData(List<SearchBean.DataBean> dataBeanList) {
        adapter.notifyDataSetChanged(dataBeanList);
        swipeRefreshLayout.setRefreshing(false);
        searchRecyclerView.loadMoreFinish(false, true);
    }

    /**
     * Fetches the given page but reads the filters from the fields, so it always uses the current
     * title, price and sort.
     */
    private void getMoreMark(int page) {
        // The list is reset before the reply arrives, which is why the log in onLoadMore prints 0.
        morePageList = new ArrayList<>();
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String result = String.valueOf(response.body());
                Log.e("", result);
                Log.e("", result);
                SearchBean searchBean = gson.fromJson(result, SearchBean.class);
                if (200 == searchBean.getCode()) {
                    morePageList = searchBean.getData();
                    Log.e("", (morePageList == null ? 0 : morePageList.size()) + "");
                    if (morePageList != null && morePageList.size() > 0) {
                        showMoreAdapter(morePageList);
                    } else {
                        // An empty extra page keeps the existing rows and stops load-more.
                        searchRecyclerView.loadMoreFinish(false, false);
                    }
                } else {
                    // A non-200 reply while paging hides the whole list and shows the no-more
                    // text, not just the footer; the next first page shows the list again.
                    searchRecyclerView.setVisibility(View.GONE);
                    tv_noMore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("", "");
                // Paging ends, as after an empty page; a pull or a new search starts it again.
                searchRecyclerView.loadMoreFinish(false, false);
                Toast.makeText(MySearchActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
            }
        };

        String url = API.getInstance().getSupply();
        Log.e("", url);
        GetRequest<String> request = OkGo.<String>get(url).tag(this);
        request.headers("Content-Type", "application/x-www-form-urlencoded");
        request.params("title", title);
        request.params("priceStr", selectedPirce);
        request.params("sort", selectedType);
        request.params("page", page);
        request.execute(callback);

    }

    /**
     * The insert range is computed after addAll. For example, with 20 rows and a new page of 10,
     * the list grows to 30 and the range starts at 30 - 10 = 20 with a count of 10.
     */
    private void showMoreAdapter(List<SearchBean.DataBean> data) {
        this.dataBeanList.addAll(data);
        adapter.notifyItemRangeInserted(dataBeanList.size() - data.size(), data.size());

        // Paging continues only when the page holds more than 10 rows. A page of 11 keeps
        // load-more armed, while a page of exactly 10 ends it.
        if (data.size() > 10) {
            searchRecyclerView.loadMoreFinish(false, true);
        } else {
            searchRecyclerView.loadMoreFinish(false, false);
        }

    }

    /**
     * RecyclerView的事件点击
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        // The guard ignores taps while no rows are loaded; the id is passed as an int extra.
        @Override
        public void onItemClick(View view, int position) {
            if (dataBeanList != null && dataBeanList.size() > 0) {
                // Position indexes dataBeanList, so that list must stay in the same order as
                // the adapter's rows.
                int id = dataBeanList.get(position).getId();
                Intent intent = new Intent(MySearchActivity.this, GoodDetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        }
    };
    /**
     * listen下拉刷新的动作。
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // After a one-second delay, the first page is reloaded with the current filters; getGoods
        // stops the spinner on both success and error.
        @Override
        public void onRefresh() {
            searchRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 0;
                    getGoods(title, selectedPirce, selectedType, page);
                }
            }, 1000);
        }
    };
    /**
     * 加载更多
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        // After a one-second delay, page is advanced and stays advanced whatever the reply, so the
        // next load-more asks for the page after it.
        @Override
        public void onLoadMore() {
            searchRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = page + 1;
                    getMoreMark(page);
                    // getMoreMark has just replaced morePageList with an empty list, so this logs
                    // 0 before the reply arrives.
                    Log.e("", morePageList.size() + "");
                }
            }, 1000);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_compre:
                // Closes any open popup and resets both headers to the unselected colour and down
                // arrow before deciding what to show.
                refreshPopupWindow();
                if (isShowCompre) {
                    if ((comprePopupWindow != null) && (comprePopupWindow.isShowing())) {
                        comprePopupWindow.dismiss();
                        setPopupWindowStyle(1);
                        tv_comprehensive.setTextColor(selectedColor);
                        iv_comprehensive.setImageResource(R.drawable.selectedup);
                    } else {
                        showComprePopupWindow();
                    }
                } else {
                    // The sort labels are filled in initData, so this toast appears only if that
                    // has not run.
                    Toast.makeText(this, R.string.nochoosedmore, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_screening:
                refreshPopupWindow();
                // If the price request failed or has not returned yet, this header only shows the
                // toast below.
                if (isShowPirce) {
                    if ((screenPopupWindow != null) && (screenPopupWindow.isShowing())) {
                        screenPopupWindow.dismiss();
                        setPopupWindowStyle(1);
                        tv_price.setTextColor(selectedColor);
                        iv_price.setImageResource(R.drawable.selectedup);
                    } else {
                        showScreenPopupWindow();
                    }
                } else {
                    Toast.makeText(this, R.string.nochoosedmore, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_search:
                // A new search starts again from page 0 with the edited title and keeps the
                // current price and sort filters.
                page = 0;
                title = ed_name.getText().toString();
                Log.i("MySearchActivity", "search content:" + title);
                getGoods(title, selectedPirce, selectedType, page);
                break;
        }
    }

    /**
     * A new full-screen popup is built on every open, anchored under linearCompre like the sort
     * popup. Tapping the content view outside the list closes it.
     */
    private void showScreenPopupWindow() {
        View contentView = LayoutInflater.from(MySearchActivity.this).inflate(R.layout.compre_popupwindow_layout, null);
        pirceRecyclerView = contentView.findViewById(R.id.pirceRecyclerView);
        // Without price labels the popup still opens, but its list is empty.
        if (pirceList != null && pirceList.size() > 0) {
            setPirceAdapter();
        }
        screenPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        screenPopupWindow.setAnimationStyle(R.style.Popupwindow);
        screenPopupWindow.showAsDropDown(linearCompre, 0, 0);
        screenPopupWindow.setClippingEnabled(true);
        screenPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // An alpha of 1 keeps the activity window fully opaque behind the popup.
        setPopupWindowStyle(1);


        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
                setPopupWindowStyle(1);
            }
        });
    }

    private void setPirceAdapter() {
        // Flexbox lays the price chips out in rows that wrap, and turning off horizontal scrolling
        // forces overflow onto new lines.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(MySearchActivity.this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        pirceRecyclerView.setLayoutManager(layoutManager);
        PirceAdapter pirceAdapter = new PirceAdapter(pirceList, this);
        pirceRecyclerView.setAdapter(pirceAdapter);

        pirceAdapter.setOnItemClickListener(new PirceAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The tapped label becomes the priceStr parameter, and the header shows it only
                // when it is not empty.
                selectedPirce = pirceList.get(position);
                if (AppUtil.isNotEmpty(selectedPirce)) {
                    tv_price.setText(selectedPirce);
                }
                Log.e("HotStyleActivity", selectedPirce);
                // Closes the popup and resets header colours before the new first page is
                // requested.
                refreshPopupWindow();
                // A price change starts again from page 0.
                getGoods(title, selectedPirce, selectedType, page = 0);
            }
        });
    }

    /**
     * Built like the price popup, but it lists the sort labels; it is recreated on each open and
     * closes when its content view is tapped.
     */
    private void showComprePopupWindow() {
        View contentView = LayoutInflater.from(MySearchActivity.this).inflate(R.layout.comprepopupwindow_layout, null);
        compreRecyclerView = contentView.findViewById(R.id.compreRecyclerView);
        if (compreList != null && compreList.size() > 0) {
            setCompreData();
        }
        comprePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        comprePopupWindow.setAnimationStyle(R.style.Popupwindow);
        comprePopupWindow.showAsDropDown(linearCompre, 0, 0);
        comprePopupWindow.setClippingEnabled(true);
        comprePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPopupWindowStyle(1);


        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comprePopupWindow.dismiss();
                setPopupWindowStyle(1);
            }
        });
    }

    /**
     * Maps the tapped label to a server sort key. For example, "浏览量" gives "browse_count", "销量"
     * gives "order_count", and "综合" or any unknown label gives an empty key.
     */
    private void setCompreData() {
        LinearLayoutManager manager = new LinearLayoutManager(MySearchActivity.this);
        compreRecyclerView.setLayoutManager(manager);
        popupWindrowAdapter = new ComprePopupWindrowAdapter(compreList, MySearchActivity.this);
        compreRecyclerView.setAdapter(popupWindrowAdapter);
        popupWindrowAdapter.setMyItemClickListener(new ComprePopupWindrowAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(String indexStr, int position) {
                // The body does not use i, so each pass makes the same assignment and the result
                // matches a single pass.
                for (int i = 0; i < compreList.size(); i++) {
                    if ("综合".equals(indexStr)) {
                        selectedType = "";
                        tv_comprehensive.setText("综合");
                    } else if ("浏览量".equals(indexStr)) {
                        selectedType = "browse_count";
                        tv_comprehensive.setText("浏览量");
                    } else if ("销量".equals(indexStr)) {
                        selectedType = "order_count";
                        tv_comprehensive.setText("销量");
                    } else if ("正序".equals(indexStr)) {
                        selectedType = "browse_count";
                        tv_comprehensive.setText("正序");
                    } else if ("倒序".equals(indexStr)) {
                        selectedType = "browse_desc";
                        tv_comprehensive.setText("倒序");
                    } else {
                        selectedType = "";
                        tv_comprehensive.setText("综合");
                    }
                }
                Log.e("", selectedType);
                refreshPopupWindow();
                // A sort change starts again from page 0.
                getGoods(title, selectedPirce, selectedType, page = 0);
            }
        });
    }

    /**
     * Closes whichever popup is open and returns both header labels to their unselected colour and
     * arrow, so only one popup is ever shown.
     */
    private void refreshPopupWindow() {
        if ((comprePopupWindow != null) && (comprePopupWindow.isShowing())) {
            comprePopupWindow.dismiss();
            setPopupWindowStyle(1);
        }
        if ((screenPopupWindow != null) && (screenPopupWindow.isShowing())) {
            screenPopupWindow.dismiss();
            setPopupWindowStyle(1);
        }
        tv_comprehensive.setTextColor(noselectedColore);
        tv_price.setTextColor(noselectedColore);
        iv_comprehensive.setImageResource(R.drawable.down);
        iv_price.setImageResource(R.drawable.down);
    }

    /**
     * Sets the activity window's alpha and adds the dim-behind flag; every call in this file
     * passes 1, so the window stays fully opaque.
     */
    public void setPopupWindowStyle(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
