/*
 * Shows a paged list of goods for either one label or one category, chosen by the "type" extra.
 * The value "official" makes the "labelId" extra a category id sent to getSupply; any other value,
 * or none, keeps it a label id sent to getTableStore. onCreate binds views, wires clicks, sets up
 * the list, pull-to-refresh and load-more, starts fetching the category tree and price ranges for
 * the filter popups, and then requests page 0. The chosen category, price range and sort order
 * live in fields and are sent with every first-page and next-page request, so each filter change
 * reloads from page 0 with all current filters. dataBeanList holds the rows on screen: a
 * first-page reply with code 200 replaces it, later pages append to it, and item taps index into
 * it.
 */
package com.elsadex.HotWheels.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.AllChildChooseAdapter;
import com.elsadex.HotWheels.adapter.AllChooseAdapter;
import com.elsadex.HotWheels.adapter.ComprePopupWindrowAdapter;
import com.elsadex.HotWheels.adapter.HotStyleAdapter;
import com.elsadex.HotWheels.adapter.supply.PirceAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.TabelTypeData;
import com.elsadex.HotWheels.entity.supply.ChooseChild;
import com.elsadex.HotWheels.entity.supply.ChoosedAll;
import com.elsadex.HotWheels.entity.supply.MainSupply;
import com.elsadex.HotWheels.entity.supply.PirceEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick, switching on view id, serves the back
 * button, the toolbar icons and the three filter tabs.
 */
public class HotStyleActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "HotStyleActivity";
    private RelativeLayout relativeBack;
    private TextView tv_more,tv_title,tv_selectName,tv_comprehensive,tv_price;
    private ImageView iv_selectName,iv_comprehensive, iv_price;
    private ImageView ivSupplyUnmessage,ivCollection,ivSearch,ivSupplyshopcar;
    private LinearLayout linearAll,linearCompre,linearScreening;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRecyclerView hotstyleRecyclerView;
    private PopupWindow popupWindow;//全部选项弹窗
    /**
     * Compared with type in onCreate, initView, initData, getMore and the "All" popup. Tapping a
     * child category sets type to this value, which moves every later request to category mode.
     */
    public final String TYPE_OFFICE = "official";
    private String title;
    private String type;
    /**
     * The chosen price range, sent as "priceStr" with every list request. It stays null until an
     * entry in the price popup is tapped.
     */
    private String priceStr;
    private int size;
    /**
     * The page last requested. initData sets it and load-more increments it just before each
     * next-page request.
     */
    private int page;
    private int labelId;
    /**
     * Sort key sent with every list request. setCompreData sets it from the sort popup, with an
     * empty string for the first entry; it is null until then.
     */
    private String sort;
    /**
     * Category sent in category mode. It comes from the intent, or from a tapped child category in
     * the "All" popup.
     */
    private int selectedCategroryId;
    /**
     * Flags for the three filter tabs; while a flag is false, its tab shows a toast instead of a
     * popup. isShowAll and isShowPirce turn true only when their network replies arrive with code
     * 200, and for isShowAll with rows. isShowCompre is set at once because its list is built
     * locally.
     */
    private boolean isShowAll = false;
    private boolean isShowCompre = false;
    private boolean isShowPirce = false;
    /**
     * selectedColor marks the tab whose popup was just closed; noselectedColore is applied to all
     * tabs by refreshPopupWindow.
     */
    private int selectedColor;
    private int noselectedColore;
    private Gson gson;
    /**
     * Category tree from getScreenSupply. Its parents fill the left list of the "All" popup, and
     * its children are filtered by pid into the right list.
     */
    private List<MainSupply.DataBean> dataBeansList;
    /**
     * Holds the latest next-page reply before it is handed to showMore.
     */
    private List<TabelTypeData.DataBean> nextPageList;
    private List<TabelTypeData.DataBean> dataBeanList;
    private List<ChoosedAll> allList;
    private AllChooseAdapter allChooseAdapter;
    /**
     * The two lists inside the "All" popup. They are looked up again each time the popup is
     * inflated.
     */
    private SwipeRecyclerView partificationRecyclerView,childficationRecyclerView;
    private AllChildChooseAdapter childChooseAdapter;
    private HotStyleAdapter adapter;
    private List<String> compreList,pirceList;
    private PopupWindow comprePopupWindow;
    private RecyclerView compreRecyclerView,pirceRecyclerView;
    private ComprePopupWindrowAdapter popupWindrowAdapter;
    private PopupWindow screenPopupWindow;//筛选弹窗
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotstyle);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type  = intent.getStringExtra("type");
        // The "labelId" extra has two meanings. In category mode it fills selectedCategroryId and
        // labelId stays 0; otherwise it fills labelId and selectedCategroryId stays 0.
        if(type != null && TYPE_OFFICE.equals(type)){
            selectedCategroryId = intent.getIntExtra("labelId",0);//Category_id
        }else{
            labelId = intent.getIntExtra("labelId",0);
        }
        // initView must run first. It finds the views and creates gson, which initListener,
        // setAdapter and the reply handlers all use.
        initView();
        initListener();
        setAdapter();
        initChoosedData();
        // page and size still hold their field defaults here, so the first request asks for page
        // 0.
        initData(page,size);
    }
    private void initChoosedData() {
        // The two network fetches are independent. Their replies may arrive in any order, and even
        // after the first list page.
        getAllData();
        getComprehensive();
        getConfigurationInformation();
    }
    //获得请求配置信息数据
    private void getConfigurationInformation() {
        // Price ranges come from the configuration endpoint. If this request fails or the code is
        // not 200, isShowPirce stays false and the price tab only shows a toast.
        OkGo.<String>get(API.getInstance().setConfigurationInformation()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e(TAG, "setConfigurationInformation: data :"+data );
                PirceEntity pirceEntity = new Gson().fromJson(data, PirceEntity.class);
                if(200 == pirceEntity.getCode()){
                    isShowPirce = true;
                    pirceList = pirceEntity.getData().getPriceStr();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
    /**
     * The three labels are local and fixed. setCompreData maps each label, by its text, to the
     * sort key sent to the server.
     */
    private void getComprehensive() {
        compreList = new ArrayList<>();
        compreList.add("综合");
        compreList.add("浏览量");
        compreList.add("销量");
        isShowCompre = true;
    }

    private void getAllData() {
        OkGo.<String>get(API.getInstance().getScreenSupply()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e(TAG,"getAllData： data = "+data);
                // Uses the gson field, which is created in initView; that is why onCreate calls
                // initView before this request.
                MainSupply mainSupply = gson.fromJson(data, MainSupply.class);
                if(200 == mainSupply.getCode()){
                    dataBeansList = mainSupply.getData();
                    // A missing or empty tree leaves isShowAll false, so the "All" tab only shows
                    // a toast.
                    if(dataBeansList != null && dataBeansList.size() > 0){
                        isShowAll = true;
                    }
                }else{
                    Log.e("OfficialSupplyActivity","网络请求失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void setAdapter() {
        swipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        //设置list
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hotstyleRecyclerView.setLayoutManager(layoutManager);
        hotstyleRecyclerView.setOnItemClickListener(mItemClickListener);
        // Adds the library's default load-more footer. When the list is scrolled to its end,
        // mLoadMoreListener fetches the next page.
        hotstyleRecyclerView.useDefaultLoadMore();
        hotstyleRecyclerView.setLoadMoreListener(mLoadMoreListener);
        // The adapter starts empty and receives its rows in loadData.
        adapter = new HotStyleAdapter(this);
        hotstyleRecyclerView.setAdapter(adapter);
    }
    /**
     * Called only when a first page came back with rows. Every reply to a first-page request, and
     * its failure, stops the pull-to-refresh spinner. loadMoreFinish(false, true) reports that the
     * list is not empty and more pages may follow.
     */
    private void loadData(List<TabelTypeData.DataBean> dataList) {
        adapter.notifyDataSetChanged(dataList);
        swipeRefreshLayout.setRefreshing(false);
        hotstyleRecyclerView.loadMoreFinish(false, true);
    }
    private void initData(int page,int size) {
        // Storing the page lets load-more count on from it. After a reload with 0, the next scroll
        // to the end asks for page 1.
        this.page = page;
        Log.i(TAG,"labelId="+labelId+" ,type="+type+" ,selectedCategroryId:"+selectedCategroryId+" ,title:"+title );
        // A null type falls into label mode, just as any value other than "official" does.
        if(type!= null && TYPE_OFFICE.equals(type)){
            initCategoryData();
        }else{
            initLabelData();
        }
    }

    /**
     * Requests the first page of the current category with the current price range and sort. The
     * params are read from fields when the request is built.
     */
    private void initCategoryData() {
        OkGo.<String>get(API.getInstance().getSupply())
                .tag(this)
                .headers("Content-Type","application/x-www-form-urlencoded")
                .params("categoryId",selectedCategroryId)
                .params("priceStr",priceStr)
                .params("sort",sort)
                .params("page",page)
                .params("size",size)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG,"initCategoryData: data:"+data);
                        swipeRefreshLayout.setRefreshing(false);
                        TabelTypeData tableTypeData = gson.fromJson(data, TabelTypeData.class);
                        if(200 == tableTypeData.getCode()){
                            // The list is replaced, not appended, so a reload drops every page
                            // shown before.
                            dataBeanList = tableTypeData.getData();
                            if(dataBeanList != null && dataBeanList.size() > 0){
                                hotstyleRecyclerView.setVisibility(View.VISIBLE);
                                tv_more.setVisibility(View.GONE);
                                loadData(dataBeanList);
                            }else{
                                // An empty page hides the list and shows tv_more in its place.
                                // dataBeanList is then empty or null, which the item-click guard
                                // checks.
                                hotstyleRecyclerView.setVisibility(View.GONE);
                                tv_more.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // For a non-200 code, the list is hidden the same way, but
                            // dataBeanList keeps the rows it had before.
                            hotstyleRecyclerView.setVisibility(View.GONE);
                            tv_more.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Same flow as initCategoryData, but sends labelId to getTableStore and sets no Content-Type
     * header.
     */
    private void initLabelData() {
        OkGo.<String>get(API.getInstance().getTableStore())
                .tag(this)
                .params("labelId",labelId)
                .params("priceStr",priceStr)
                .params("sort",sort)
                .params("page",page)
                .params("size",size)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG,"initLabelData: data:"+data);
                        swipeRefreshLayout.setRefreshing(false);
                        TabelTypeData tableTypeData = gson.fromJson(data, TabelTypeData.class);
                        if(200 == tableTypeData.getCode()){
                            dataBeanList = tableTypeData.getData();
                            if(dataBeanList != null && dataBeanList.size() > 0){
                                hotstyleRecyclerView.setVisibility(View.VISIBLE);
                                tv_more.setVisibility(View.GONE);
                                loadData(dataBeanList);
                            }else{
                                hotstyleRecyclerView.setVisibility(View.GONE);
                                tv_more.setVisibility(View.VISIBLE);
                            }
                        }else{
                            hotstyleRecyclerView.setVisibility(View.GONE);
                            tv_more.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
    private void getMore(int page) {
        // Reads the current type, not the intent. After a child category switches type, next pages
        // come from the category endpoint too.
        if(type!= null && TYPE_OFFICE.equals(type)){
            getMoreCateory(page);
        }else{
            getMoreLabelData(page);
        }
    }
    /**
     * Fetches one later page in label mode. A reply with rows goes to showMore, which appends it.
     */
    private void getMoreLabelData(int page) {
        nextPageList = new ArrayList<>();
        OkGo.<String>get(API.getInstance().getTableStore())
                .tag(this)
                .headers("Content-Type","application/x-www-form-urlencoded")
                .params("labelId",labelId)
                .params("priceStr",priceStr)
                .params("sort",sort)
                .params("page",page)
                .params("size",size)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("", data);
                        TabelTypeData tableTypeData = gson.fromJson(data, TabelTypeData.class);
                        if(200 == tableTypeData.getCode()){
                            nextPageList = tableTypeData.getData();
                            if(nextPageList != null && nextPageList.size() > 0){
                                showMore(nextPageList);
                            }else{
                                // An empty page calls loadMoreFinish(false, false), which marks
                                // the list as having no more data. Load-more then stays off until
                                // a first page with rows calls loadData again.
                                hotstyleRecyclerView.loadMoreFinish(false, false);
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Paging ends, as after an empty page; a pull or a new filter starts it again.
                        hotstyleRecyclerView.loadMoreFinish(false, false);
                        Toast.makeText(HotStyleActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Category-mode counterpart of getMoreLabelData. Its reply handling is the same: rows are
     * appended, and an empty page or a failure ends paging.
     */
    private void getMoreCateory(int page) {
        OkGo.<String>get(API.getInstance().getSupply())
                .tag(this)
                .headers("Content-Type","application/x-www-form-urlencoded")
                .params("categoryId",selectedCategroryId)
                .params("priceStr",priceStr)
                .params("sort",sort)
                .params("page",page)
                .params("size",size)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("", data);
                        TabelTypeData tableTypeData = gson.fromJson(data, TabelTypeData.class);
                        if(200 == tableTypeData.getCode()){
                            nextPageList = tableTypeData.getData();
                            if(nextPageList != null && nextPageList.size() > 0){
                                showMore(nextPageList);
                            }else{
                                hotstyleRecyclerView.loadMoreFinish(false, false);
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("","");
                        hotstyleRecyclerView.loadMoreFinish(false, false);
                        Toast.makeText(HotStyleActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Appends to dataBeanList, the list handed to the adapter in loadData. The range notify
     * only matches what is on screen if the adapter holds this same list. For example, with 10
     * rows shown and 5 new ones, the list grows to 15 and rows 10 to 14 are reported as inserted.
     */
    private void showMore(List<TabelTypeData.DataBean> dataList) {
        dataBeanList.addAll(dataList);
        adapter.notifyItemRangeInserted(dataBeanList.size() - dataList.size(), dataList.size());
        if(dataList.size() > 0){
            hotstyleRecyclerView.loadMoreFinish(false, true);
        }else{
            hotstyleRecyclerView.loadMoreFinish(false, false);
        }
    }
    private void initListener() {
        // All eight views share this activity's onClick, which dispatches on view id.
        relativeBack.setOnClickListener(this);//返回
        ivSupplyUnmessage.setOnClickListener(this);//消息
        ivCollection.setOnClickListener(this);//收藏
        ivSearch.setOnClickListener(this);//搜索
        ivSupplyshopcar.setOnClickListener(this);//购物车
        linearAll.setOnClickListener(this);//全部
        linearCompre.setOnClickListener(this);//综合
        linearScreening.setOnClickListener(this);//筛选
    }
    private void initView() {
        // Colors are resolved once here and reused for every tab state change.
        selectedColor = ContextCompat.getColor(this,R.color.tablayoutColor);
        noselectedColore = ContextCompat.getColor(this, R.color.colorDefaultBar);
        relativeBack = findViewById(R.id.relative_backs);
        tv_more = findViewById(R.id.tv_more);
        tv_title = findViewById(R.id.tv_title);
        // A missing or empty title shows an empty header.
        if(AppUtil.isNotEmpty(title)){
            tv_title.setText(title);
        }else{
            tv_title.setText("");
        }
        tv_selectName = findViewById(R.id.tv_selectName);
        // Only category mode sets the "All" tab label: the title, or the first default label when
        // there is no title. In label mode the layout's own text stays.
        if(TYPE_OFFICE.equals(type)){
            if(AppUtil.isNotEmpty(title)){
                tv_selectName.setText(title);
            }else{
                tv_selectName.setText("全部");
            }
        }
        iv_selectName = findViewById(R.id.iv_selectName);
        tv_comprehensive = findViewById(R.id.tv_comprehensive);
        iv_comprehensive = findViewById(R.id.iv_comprehensive);
        tv_price = findViewById(R.id.tv_price);
        iv_price = findViewById(R.id.iv_price);
        ivSupplyUnmessage = findViewById(R.id.iv_supplyUnmessage);
        ivCollection = findViewById(R.id.iv_collection);
        ivSearch = findViewById(R.id.iv_search);
        ivSupplyshopcar = findViewById(R.id.iv_supplyshopcar);
        linearAll = findViewById(R.id.linear_all);
        linearCompre = findViewById(R.id.linear_compre);
        linearScreening = findViewById(R.id.linear_screening);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        hotstyleRecyclerView = findViewById(R.id.supplyRecyclerView);
        // Created here, before initChoosedData and initData, whose handlers parse replies with it.
        gson = new Gson();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_backs:
                finish();
                break;
            case R.id.iv_collection:
                startActivity(new Intent(this, MyCollectionActivity.class));break;
            case R.id.iv_search:
                startActivity(new Intent(this, MySearchActivity.class));break;
            case R.id.iv_supplyshopcar:
                startActivity(new Intent(this, ShopCarActivity.class));break;
            case R.id.linear_all:
                // refreshPopupWindow closes whichever popup is open and resets all three tabs
                // before this tab's flag is checked.
                refreshPopupWindow();
                // Stays false until getAllData's reply brings a non-empty tree, so early taps only
                // show a toast.
                if(isShowAll){
                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                        setPopupWindowStyle(1f);
                        tv_selectName.setTextColor(selectedColor);
                        iv_selectName.setImageResource(R.drawable.selectedup);
                    }else{
                        showPopupWindow();
                    }
                }else{
                    Toast.makeText(this,R.string.nochoosedmore,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_compre:
                refreshPopupWindow();
                // Always true once onCreate has run, because getComprehensive sets it
                // synchronously.
                if(isShowCompre){
                    if(comprePopupWindow != null && comprePopupWindow.isShowing()){
                        comprePopupWindow.dismiss();
                        setPopupWindowStyle(1f);
                        tv_comprehensive.setTextColor(selectedColor);
                        iv_comprehensive.setImageResource(R.drawable.selectedup);
                    }else{
                        showComprePopupWindow();
                    }
                }else{
                    Toast.makeText(this,R.string.nochoosedmore,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_screening:
                refreshPopupWindow();
                // Depends on the configuration reply, as isShowAll depends on the tree reply.
                if(isShowPirce){
                    if(screenPopupWindow != null && screenPopupWindow.isShowing()){
                        screenPopupWindow.dismiss();
                        setPopupWindowStyle(1f);
                        tv_price.setTextColor(selectedColor);
                        iv_price.setImageResource(R.drawable.selectedup);
                    }else{
                        showScreenPopupWindow();
                    }
                }else{
                    Toast.makeText(this, R.string.nochoosedmore, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Called before a popup opens and after each filter choice, so a tab tap never leaves another
     * popup open. It also restores every tab to the unselected color with a down arrow.
     */
    private void refreshPopupWindow() {
        if(popupWindow != null && popupWindow .isShowing()){
            popupWindow.dismiss();
            setPopupWindowStyle(1f);
        }
        if(comprePopupWindow != null && comprePopupWindow.isShowing()){
            comprePopupWindow.dismiss();
            setPopupWindowStyle(1f);
        }
        if(screenPopupWindow != null && screenPopupWindow.isShowing()){
            screenPopupWindow.dismiss();
            setPopupWindowStyle(1f);
        }
        tv_selectName.setTextColor(noselectedColore);
        tv_comprehensive.setTextColor(noselectedColore);
        tv_price.setTextColor(noselectedColore);
        iv_selectName.setImageResource(R.drawable.down);
        iv_comprehensive.setImageResource(R.drawable.down);
        iv_price.setImageResource(R.drawable.down);
    }
    //筛选
    private void showScreenPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.compre_popupwindow_layout, null);
        pirceRecyclerView = view.findViewById(R.id.pirceRecyclerView);
        if(pirceList != null && pirceList.size() > 0){
            setPirceAdapter();
        }
        // The popup fills the screen below linearAll. A tap on its root view, outside any item,
        // closes it.
        screenPopupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        screenPopupWindow.setAnimationStyle(R.style.Popupwindow);
        screenPopupWindow.showAsDropDown(linearAll,0,0);
        screenPopupWindow.setClippingEnabled(true);
        screenPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setPopupWindowStyle is called with 1f here, so the activity window stays fully opaque.
        setPopupWindowStyle(1f);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
                setPopupWindowStyle(1f);
            }
        });
    }

    private void setPirceAdapter() {
        // Flexbox wraps the range entries into rows. Horizontal scrolling is turned off, so
        // wrapped rows grow downward.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this,FlexDirection.ROW,FlexWrap.WRAP){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        pirceRecyclerView.setLayoutManager(flexboxLayoutManager);
        PirceAdapter pirceAdapter = new PirceAdapter(pirceList,this);
        pirceRecyclerView.setAdapter(pirceAdapter);
        pirceAdapter.setOnItemClickListener(new PirceAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int postion) {
                // postion indexes pirceList, the same list given to PirceAdapter.
                priceStr = pirceList.get(postion);
                // An empty entry still becomes priceStr and is sent to the server, but the tab
                // keeps its previous label.
                if(AppUtil.isNotEmpty(priceStr)){
                    tv_price.setText(priceStr);
                }
                Log.i(TAG,"HotStyleActivity priceStr="+priceStr);
                // Closes the popup and resets the tabs before reloading, so the tap leaves no
                // popup open.
                refreshPopupWindow();
                // A new price range reloads from page 0.
                initData(0,size);
            }
        });
    }
    //综合
    private void showComprePopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.comprepopupwindow_layout, null);
        compreRecyclerView = view.findViewById(R.id.compreRecyclerView);
        if(compreList != null && compreList.size() > 0){
            setCompreData();
        }
        comprePopupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        comprePopupWindow.setAnimationStyle(R.style.Popupwindow);
        comprePopupWindow.showAsDropDown(linearAll,0,0);
        comprePopupWindow.setClippingEnabled(true);
        comprePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPopupWindowStyle(1f);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comprePopupWindow.dismiss();
                setPopupWindowStyle(1f);
            }
        });
    }

    /**
     * Builds the sort list. Tapping an entry sets sort and the tab label, closes the popup, and
     * reloads page 0.
     */
    private void setCompreData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        compreRecyclerView.setLayoutManager(layoutManager);
        popupWindrowAdapter = new ComprePopupWindrowAdapter(compreList,this);
        compreRecyclerView.setAdapter(popupWindrowAdapter);
        popupWindrowAdapter.setMyItemClickListener(new ComprePopupWindrowAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(String selected, int postion) {
                for (int i = 0; i < compreList.size(); i++) {
                    // The first entry clears sort, the second sends "browse_count" and the third
                    // "order_count". Any label not matched falls back to an empty sort and the
                    // first label.
                    if("综合".equals(selected)){
                        sort = "";
                        tv_comprehensive.setText("综合");
                    }else if("浏览量".equals(selected)){
                        sort = "browse_count";
                        tv_comprehensive.setText("浏览量");
                    }else if("销量".equals(selected)){
                        sort = "order_count";
                        tv_comprehensive.setText("销量");
                    }else if("正序".equals(selected)){
                        sort = "browse_count";
                        tv_comprehensive.setText("正序");
                    }else if("倒序".equals(selected)){
                        sort = "browse_desc";
                        tv_comprehensive.setText("倒序");
                    }else{
                        sort = "";
                        tv_comprehensive.setText("综合");
                    }
                }
                refreshPopupWindow();
                initData(0,size);
            }
        });
    }

    /*****************全部设置弹出*******************/
    //设置背景灰色和透明
    public void setPopupWindowStyle(float alpha){
        // Sets the opacity of the activity window and adds FLAG_DIM_BEHIND on each call. With the
        // 1f passed everywhere here, the window stays fully opaque.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }
    /**
     * setAllAdapter is fed dataBeansList. isShowAll is true only after that list arrived
     * non-empty, and only then is this method reached.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.allscreeningdialog, null);
        // Both lists are looked up in the newly inflated view. The child list stays empty until a
        // parent other than position 0 is tapped.
        partificationRecyclerView = view.findViewById(R.id.partificationRecyclerView);
        childficationRecyclerView = view.findViewById(R.id.childficationRecyclerView);
        // Rebuilds allList and a new parent adapter on every open, so any earlier parent highlight
        // is not carried over.
        setAllAdapter(dataBeansList);
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.Popupwindow);
        popupWindow.showAsDropDown(linearAll,0,0);
        popupWindow.setClippingEnabled(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPopupWindowStyle(1f);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setPopupWindowStyle(1f);
            }
        });
    }
    /**
     * Maps each parent, in its server order, to a ChoosedAll whose labelId is the parent's id and
     * whose title is its name. That id comes back as parentId in the click callback.
     */
    private void setAllAdapter(List<MainSupply.DataBean> supplies) {
        allList = new ArrayList<>();
        for (int i = 0; i < supplies.size(); i++) {
            ChoosedAll choosedAll1 = new ChoosedAll();
            choosedAll1.setLabelId(supplies.get(i).getId());
            choosedAll1.setTitle(supplies.get(i).getName());
            allList.add(choosedAll1);
        }
        if(allList != null && allList.size() > 0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            partificationRecyclerView.setLayoutManager(layoutManager);
            allChooseAdapter = new AllChooseAdapter(allList, this);
            partificationRecyclerView.setAdapter(allChooseAdapter);
            allChooseAdapter.setMyItemClickListener(new AllChooseAdapter.OnMyItemClickListener() {
                @Override
                public void onItemClick( int parentId,int position) {
                    // Position 0 drops the chosen category and its header name, and reloads from
                    // page 0 the list the screen was opened with (its label, or the category of
                    // its intent), with the current filters. The child list is left unchanged.
                    // Other positions highlight the parent and rebuild its children.
                    if(position == 0){
                        // type is read from the intent again, so a child tap that moved the screen
                        // into category mode is undone here.
                        type = getIntent().getStringExtra("type");
                        if(TYPE_OFFICE.equals(type)){
                            selectedCategroryId = getIntent().getIntExtra("labelId",0);
                        }
                        tv_selectName.setText(TYPE_OFFICE.equals(type) && AppUtil.isNotEmpty(title) ? title : "全部");
                        initData(0,size);
                    }else{
                        // The highlight is kept in the adapter, and notifyDataSetChanged redraws
                        // the whole parent list.
                        allChooseAdapter.setSelectPosition(position);
                        allChooseAdapter.notifyDataSetChanged();
                        notifyChildAdapter(parentId);
                    }
                }
            });
        }else{
            // An empty tree turns the flag off, so later taps on the "All" tab show a toast
            // instead of an empty popup.
            isShowAll = false;
        }
    }
    /**
     * Children are matched by comparing their pid with parentId. That value must therefore be
     * the parent's id, not a list index. The children of every parent are scanned.
     */
    private void notifyChildAdapter(int parentId) {
        // A fresh list per parent tap, captured by the child click listener below.
        List<ChooseChild> chooseChildList = new ArrayList<>();
        for (int i = 0; i < dataBeansList.size(); i++) {
            List<MainSupply.DataBean.ChildrenBean> supplyChildList = new ArrayList<>();
            supplyChildList = dataBeansList.get(i).getChildren();
            if(supplyChildList != null && supplyChildList.size() > 0){
                for (int j = 0; j < supplyChildList.size(); j++) {
                    int pid = supplyChildList.get(j).getPid();
                    if(parentId == pid ){
                        ChooseChild chooseChild = new ChooseChild();
                        chooseChild.setId(supplyChildList.get(j).getId());
                        chooseChild.setTitle(supplyChildList.get(j).getName());
                        chooseChildList.add(chooseChild);
                    }
                }
            }
        }
        Log.e(TAG,""+chooseChildList.size());
        // If no child matches, the right-hand list is not touched and keeps what it showed before.
        if(chooseChildList.size() > 0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            childficationRecyclerView.setLayoutManager(layoutManager);
            // A new child adapter per parent tap, filled through the adapter's
            // notifyDataSetChanged(list).
            childChooseAdapter = new AllChildChooseAdapter(this);
            childficationRecyclerView.setAdapter(childChooseAdapter);
            childChooseAdapter.notifyDataSetChanged(chooseChildList);
            childChooseAdapter.setMyItemClickListener(new AllChildChooseAdapter.OnMyItemClickListener() {
                @Override
                public void onItemClick(String childTitle, int childId, int childPosition) {
                    refreshPopupWindow();
                    // An empty title or a negative id shows a toast and changes no filter.
                    if(AppUtil.isNotEmpty(childTitle) && childId > -1){
                        tv_selectName.setText(childTitle);
                        // Switches to category mode even if the screen opened in label mode.
                        // initData and getMore then use the category endpoint with this child's
                        // id.
                        type = TYPE_OFFICE;
                        // childPosition indexes chooseChildList, the list built above for this
                        // parent.
                        selectedCategroryId = chooseChildList.get(childPosition).getId();// 得到Category_id
                        initData(0,size);
                    }else{
                        Toast.makeText(HotStyleActivity.this,R.string.nochoosedmore,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }
    /**
     * Opens the detail screen for the tapped row, passing its id as the "id" extra.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {//item跳转
        @Override
        public void onItemClick(View view, int adapterPosition) {
            // 处理点击事件。
            if(dataBeanList != null && dataBeanList.size() > 0){
                // adapterPosition is used as an index into dataBeanList, which holds both the
                // first page and every appended page.
                int id = dataBeanList.get(adapterPosition).getId();
                startActivity(new Intent(HotStyleActivity.this, GoodDetailsActivity.class).putExtra("id",id));
            }
        }
    };
    /**
     * A pull waits 1000 ms, then reloads page 0 with the current filters; the spinner stops when
     * that reply or its failure arrives.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新的监听
                @Override
                public void onRefresh() {
                    hotstyleRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData(0,size);
                        }
                    }, 1000);
                }
            };
    /**
     * Load-more waits 1000 ms, then asks for the next page.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {//上拉加载更多
        @Override
        public void onLoadMore() {
            hotstyleRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is raised before the request and is not changed by its reply; only
                    // initData sets it back.
                    page++;
                    getMore(page);
                }
            }, 1000);
        }
    };
}
