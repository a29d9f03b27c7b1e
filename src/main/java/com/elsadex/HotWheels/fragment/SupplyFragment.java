/*
 * Shows a paged list of goods from the server and lets the user narrow it with three header
 * filters (category, sort order and price), each opening a full-screen popup. The fields selected,
 * selectedType, selectedPirce, page and size are shared state that both initData and getMoreMark
 * read when they build a request. Every filter choice and every pull-to-refresh resets page to 0
 * and reloads the first page, while load-more raises page and appends the results. A popup opens
 * only once its flag is set: getAllData and getPrice set theirs when a response arrives, and
 * getComprehensive sets its flag at once.
 */
package com.elsadex.HotWheels.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.GoodDetailsActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.activity.MyCollectionActivity;
import com.elsadex.HotWheels.activity.MySearchActivity;
import com.elsadex.HotWheels.adapter.AllChildChooseAdapter;
import com.elsadex.HotWheels.adapter.AllChooseAdapter;
import com.elsadex.HotWheels.adapter.ComprePopupWindrowAdapter;
import com.elsadex.HotWheels.adapter.SupplyAdapter;
import com.elsadex.HotWheels.adapter.supply.PirceAdapter;
import com.elsadex.HotWheels.entity.SupplyStore;
import com.elsadex.HotWheels.entity.supply.ChooseChild;
import com.elsadex.HotWheels.entity.supply.ChoosedAll;
import com.elsadex.HotWheels.entity.supply.MainSupply;
import com.elsadex.HotWheels.entity.supply.PirceEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so one onClick switch, told apart by view id, handles
 * the header icons and the three filter headers wired in initListener.
 */
public class SupplyFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SupplyFragment";
    private View view;
    /**
     * Created in initView, which runs before any request is sent. The callbacks of getAllData,
     * initData and getMoreMark use it, while getPrice builds its own Gson.
     */
    private Gson gson;
    private SwipeRecyclerView recyclerView; //点货商品列表
    private SwipeRecyclerView partificationRecyclerView; //一级分类
    private SwipeRecyclerView childficationRecyclerView; //二级分类
    private SwipeRefreshLayout mRefreshLayout;

    private TextView tv_noMore; //没有更多商品

    private ImageView ivSupplyUnmessage;//消息
    private ImageView ivCollection; //收藏
    private ImageView ivSearch; //搜索
    private ImageView ivSupplyshopcar; //购物车

    private LinearLayout linearAll;
    private LinearLayout linearCompre;
    private LinearLayout linearScreening;
    private ImageView iv_selectName;
    private ImageView iv_comprehensive;
    private ImageView iv_price;
    private TextView tv_selectName;
    private TextView tv_comprehensive;
    private TextView tv_price;

    /**
     * Sent as categoryId, and 0 is sent while no category is chosen. Tapping the first entry of
     * the category popup sets it back to 0, and a second-level choice stores that child's id.
     */
    private int selected=0; //选中的分类id
    /**
     * Sort key sent as the sort parameter. It is empty for the default order; otherwise it holds a
     * key set in setCompreData, such as browse_count or order_count.
     */
    private String selectedType = "";
    /**
     * One entry of pirceList, sent as priceStr; it stays empty until a price chip is tapped.
     */
    private String selectedPirce = "";
    /**
     * Page index sent with each request. It starts at 0, is reset to 0 by refresh and by every
     * filter choice, and grows by one per load-more, so the first load-more asks for page 1.
     */
    private int page = 0 ;
    /**
     * Never assigned in this class, so every request sends its default value 0.
     */
    private int size;
    private int labelId;
    private String sort;

    private SupplyAdapter adapter;
    /**
     * Items on screen. initData replaces it with each first page, showMoreAdapter appends later
     * pages to it, and item clicks index into it.
     */
    private List<SupplyStore.DataBean> supplyList;
    /**
     * Holds the latest load-more page. getMoreMark sets it to an empty list before sending and to
     * the response data on success.
     */
    private List<SupplyStore.DataBean> morePageList;
    private List<ChoosedAll> allList;
    private List<String> compreList;
    private List<String> pirceList;
    private AllChooseAdapter allChooseAdapter;
    private AllChildChooseAdapter childChooseAdapter;
    private ComprePopupWindrowAdapter popupWindrowAdapter;
    private MainActivity activity;
    private  List<MainSupply.DataBean> dataBeansList;
    private String priceStr;
    /**
     * selectedColor marks an active filter header, and noselectedColore is the color
     * refreshPopupWindow resets all three headers to.
     */
    private int selectedColor,noselectedColore;

    /**
     * Gates for the three popups. isShowAll turns true only when the category list arrives
     * non-empty, isShowCompre at once in getComprehensive, and isShowPirce on any 200 reply in
     * getPrice. While a flag is false, tapping its header shows a toast instead.
     */
    private boolean isShowAll = false;
    private boolean isShowCompre = false;
    private boolean isShowPirce = false;

    /**
     * Each popup is built anew every time it is shown; these fields keep the current instance so
     * refreshPopupWindow and onClick can dismiss it.
     */
    private PopupWindow popupWindow;
    private PopupWindow comprePopupWindow;
    private PopupWindow screenPopupWindow;

    /**
     * Lists inside the sort and price popups, found again each time their popup is inflated.
     */
    private RecyclerView compreRecyclerView;
    private RecyclerView pirceRecyclerView;
    private String type;
    private String title;

    /**
     * Casts the host to MainActivity, which onClick needs for the message icon; any other host
     * makes the cast throw ClassCastException.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GoodsSrceen"); //统计页面开始
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume, so the analytics
        // library can pair the start and the end of the visit.
        MobclickAgent.onPageEnd("GoodsSrceen"); //统计页面结束
    }

    /**
     * initView goes first because it creates gson and finds every view. The first page request
     * then goes out with the initial filters (category 0, empty price and sort, page 0, size 0),
     * and initChoosedData afterwards starts loading the popup options.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_supply_layout, container,false);
        initView(view);
        initListener();
        initData(selected,selectedPirce,selectedType,page,size);
        initChoosedData();
        return view;
    }

    /**
     * Prepares the data behind the three filter popups. Two of the three steps are network
     * requests, so their flags may still be false when the user first taps a header.
     */
    private void initChoosedData() {
        getAllData();
        getComprehensive();
        getPrice();
    }

    /**
     * Fetches the category tree for the category popup and keeps it in dataBeansList, which
     * setAllAdapter and notifyChildAdapter later read.
     */
    private void getAllData() {
        OkGo.<String>get(API.getInstance().getScreenSupply())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.i(TAG, "getAllData: data :" + data);
                        MainSupply mainSupply = gson.fromJson(data, MainSupply.class);
                        if (200 == mainSupply.getCode()){
                            dataBeansList = mainSupply.getData();
                            // An empty or missing list leaves isShowAll false, so the category
                            // header then only shows a toast.
                            if (dataBeansList!=null&&dataBeansList.size()>0){
                                isShowAll = true; //允许弹框
                            }

                        }else {
                            Log.e("OfficialSupplyActivity","网络请求失败");
                        }
                    }

                    // A failed request leaves isShowAll false as well.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }

    /**
     * The sort options are fixed, so the sort popup is enabled at once; setCompreData maps these
     * three labels to sort keys.
     */
    private void getComprehensive() {
        compreList = new ArrayList<>();
        compreList.add("综合");
        compreList.add("浏览量");
        compreList.add("销量");
        isShowCompre = true;
    }

    /**
     * Loads the price choices from the configuration endpoint. Like the list requests, this
     * request is tagged with this fragment.
     */
    private void getPrice() {
        OkGo.<String>get(API.getInstance().setConfigurationInformation()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e("",data);
                PirceEntity pirceEntity = new Gson().fromJson(data, PirceEntity.class);
                // Any 200 reply enables the price popup, even when the price list is null or
                // empty. In that case showScreenPopupWindow opens the popup without building the
                // adapter.
                if (200 == pirceEntity.getCode()){
                    isShowPirce = true; //允许弹框
                    pirceList = pirceEntity.getData()
                            .getPriceStr();

                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Requests one page of goods for the given filters and, on success, replaces the list shown.
     * Every caller passes page 0, so this always loads a fresh first page.
     */
    private void initData(int categoryId, String pirceNum , String selectTpye, int page , int size) {
        Log.e("",""+categoryId);
        Log.e("",pirceNum);
        Log.e("",selectTpye);
        String supply = API.getInstance().getSupply();
        Log.e("",supply);
        // Tagged with this fragment so OkGo can cancel it by tag. The page and size sent are this
        // method's arguments, not the fields.
        OkGo.<String>get(supply)
                .tag(this)
                .headers("Content-Type", "application/x-www-form-urlencoded") //以form表单形式提交数据
                .params("categoryId", categoryId, new boolean[0])
                .params("priceStr", pirceNum, new boolean[0])
                .params("sort", selectTpye, new boolean[0])
                .params("page", page, new boolean[0])
                .params("size", size, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("",data);
                        SupplyStore supplyStore = gson.fromJson(data, SupplyStore.class);
                        // Any reply stops the refresh spinner. An empty page hides the list
                        // without showing tv_noMore, while a non-200 code shows it.
                        mRefreshLayout.setRefreshing(false);
                        if (200 == supplyStore.getCode()){

                            // The list is replaced, not merged, so earlier load-more pages are
                            // dropped when a new first page arrives.
                            supplyList = supplyStore.getData();

                            if (supplyList!=null&&supplyList.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                loadData(supplyList);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        }else {
                            recyclerView.setVisibility(View.GONE);
                            tv_noMore.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mRefreshLayout.setRefreshing(false);
                        ToastUtils.shortMsgInt(R.string.qingqiushibai);
                    }
                });


    }


    /**
     * Called once from initView. It sets up the item click, the library's default load-more footer
     * driven by mLoadMoreListener, and an adapter that stays empty until loadData fills it.
     */
    private void setSupplyAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnItemClickListener(mItemClickListener);
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(mLoadMoreListener);
        adapter = new SupplyAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    //加载更多
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Waits one second, then raises page and requests that page. The field changes before
            // the call, so page stays advanced even if the request fails.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page += 1;
                    getMoreMark(page);
                    // getMoreMark assigns a fresh list to morePageList before it returns, so this
                    // field is non-null here even though the response has not arrived.
                    Log.e("",""+morePageList.size());
                }
            }, 1000);
        }
    };
    /**
     * Requests the next page with the current filter fields and hands a non-empty result to
     * showMoreAdapter; only page comes from the argument.
     */
    private void getMoreMark(int page) {
        morePageList = new ArrayList<>();
        OkGo.<String>get(API.getInstance().getSupply())
                .tag(this)
                .headers("Content-Type", "application/x-www-form-urlencoded") //以form表单形式提交数据
                .params("categoryId", selected, new boolean[0])
                .params("priceStr", selectedPirce, new boolean[0])
                .params("sort", selectedType, new boolean[0])
                .params("page", page, new boolean[0])
                .params("size", size, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("",data);
                        SupplyStore supplyStore = gson.fromJson(data, SupplyStore.class);
                        if (200 == supplyStore.getCode()){
                            morePageList = supplyStore.getData();
                            if (morePageList!=null&&morePageList.size()>0){

                                showMoreAdapter(morePageList);
                            }else {
                                // An empty page tells the footer that no more pages remain.
                                recyclerView.loadMoreFinish(false,false);

                            }
                        }else {
                            // A non-200 reply hides the whole list, including the items already
                            // loaded, and shows tv_noMore.
                            recyclerView.setVisibility(View.GONE);
                            tv_noMore.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed page ends load-more until the next first page, instead of a
                        // footer that keeps loading.
                        recyclerView.loadMoreFinish(false,false);
                        ToastUtils.shortMsgInt(R.string.qingqiushibai);
                    }
                });

    }

    /**
     * Appends a page to supplyList and notifies only the inserted range. With 20 items shown and
     * 12 new ones, the list grows to 32 and the range starts at 32 - 12 = 20 and covers 12 items.
     */
    private void showMoreAdapter(List<SupplyStore.DataBean> morePageList) {
        supplyList.addAll(morePageList);
        adapter.notifyItemRangeInserted(supplyList.size() - morePageList.size(), morePageList.size());
        // More than 10 new items keeps load-more active, and 10 or fewer mark the end, so a page
        // of exactly 10 stops further loading.
        if (morePageList.size()>10) {
            recyclerView.loadMoreFinish(false, true);
        }else {
            recyclerView.loadMoreFinish(false, false);
        }
    }

    //商品列表点击
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        // position indexes supplyList directly, so it must lie within the list. The item's id goes
        // to GoodDetailsActivity under the extra key id.
        @Override
        public void onItemClick(View itemView, int position) {
            if (null!=supplyList&&supplyList.size()>0){
                int id = supplyList.get(position).getId();
                    startActivity(new Intent(getActivity(), GoodDetailsActivity.class)
                    .putExtra("id",id));
            }
        }

    };

    private void initListener() {
        ivSupplyUnmessage.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivSupplyshopcar.setOnClickListener(this);

        linearAll.setOnClickListener(this);
        linearCompre.setOnClickListener(this);
        linearScreening.setOnClickListener(this);

    }

    /**
     * Must run while the fragment is attached, because it reads colors through getActivity(). It
     * also creates gson before any request callback can use it.
     */
    private void initView(View view) {
        gson = new Gson();

        selectedColor = ContextCompat.getColor(getActivity(),R.color.tablayoutColor);
        noselectedColore = ContextCompat.getColor(getActivity(), R.color.colorDefaultBar);

        //点货商品列表
        recyclerView = view.findViewById(R.id.supplyRecyclerView);
        ivSupplyUnmessage = view.findViewById(R.id.iv_supplyUnmessage);
        ivCollection = view.findViewById(R.id.iv_collection);
        ivSearch =  view.findViewById(R.id.iv_search);
        ivSupplyshopcar =  view.findViewById(R.id.iv_supplyshopcar);
        linearAll = view.findViewById(R.id.linear_all);
        linearCompre = view.findViewById(R.id.linear_compre);
        linearScreening = view.findViewById(R.id.linear_screening);
        tv_noMore = view.findViewById(R.id.tv_noMore);

        tv_selectName = view.findViewById(R.id.tv_selectName);
        iv_selectName = view.findViewById(R.id.iv_selectName);
        tv_comprehensive = view.findViewById(R.id.tv_comprehensive);
        iv_comprehensive =  view.findViewById(R.id.iv_comprehensive);
        tv_price =  view.findViewById(R.id.tv_price);
        iv_price =  view.findViewById(R.id.iv_price);

        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        // Runs last, after recyclerView has been found.
        setSupplyAdapter();


    }

    /**
     * Pull-to-refresh waits one second and then reloads the first page with the current filters.
     * The assignment page = 0 inside the call also resets the field, so the next load-more starts
     * again at page 1.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData(selected,selectedPirce,selectedType,page = 0,size);
                }
            }, 1000);
        }
    };



    /**
     * Hands the new first page to the adapter's list overload of notifyDataSetChanged, then
     * re-enables load-more by reporting that more pages may follow.
     */
    private void loadData(List<SupplyStore.DataBean> supplyList) {
        adapter.notifyDataSetChanged(supplyList);
        mRefreshLayout.setRefreshing(false);
        recyclerView.loadMoreFinish(false, true);

    }


    /**
     * Each filter header first calls refreshPopupWindow. That closes every open popup and puts all
     * three headers back to the unselected color and down arrow before the chosen popup is shown.
     * A header whose flag is still false shows the nochoosedmore toast instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_supplyUnmessage: //消息
                // activity was set in onCreate from the host.
                activity.setMessage();
                break;
            case R.id.iv_collection: //收藏
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.iv_search: //搜索
                startActivity(new Intent(getActivity(), MySearchActivity.class));
                break;
            case R.id.linear_all: //全部
                refreshPopupWindow();
                if (isShowAll){
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        setPopupWindowStyle(1.0f);
                        tv_selectName.setTextColor(selectedColor);
                        iv_selectName.setImageResource(R.drawable.selectedup);
                    } else {
                        showPopupWindow();
                    }
                }else {
                    Toast.makeText(getActivity(), R.string.nochoosedmore,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_compre: //综合
                refreshPopupWindow();
                if (isShowCompre){
                    if (comprePopupWindow!=null&&comprePopupWindow.isShowing()){
                        comprePopupWindow.dismiss();
                        setPopupWindowStyle(1.0f);
                        tv_comprehensive.setTextColor(selectedColor);
                        iv_comprehensive.setImageResource(R.drawable.selectedup);
                    }else {
                        showComprePopupWindow();
                    }
                }else {
                    Toast.makeText(getActivity(), R.string.nochoosedmore,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_screening: //筛选
                refreshPopupWindow();
                if (isShowPirce){
                    if (screenPopupWindow!=null&&screenPopupWindow.isShowing()){
                        screenPopupWindow.dismiss();
                        setPopupWindowStyle(1.0f);
                        tv_price.setTextColor(selectedColor);
                        iv_price.setImageResource(R.drawable.selectedup);
                    }else {
                        showScreenPopupWindow();
                    }
                }else {
                    Toast.makeText(getActivity(), R.string.nochoosedmore,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Inflates a new sort popup on each call, and fills its list only when compreList has entries.
     */
    private void showComprePopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comprepopupwindow_layout, null);
        compreRecyclerView = view.findViewById(R.id.compreRecyclerView);
        if (compreList!=null&&compreList.size()>0){
            setCompreData();
        }
        // The popup covers the whole window and is anchored below linearAll, like the other two
        // popups. A tap on its root view dismisses it.
        comprePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        comprePopupWindow.setAnimationStyle(R.style.Popupwindow);
        comprePopupWindow.showAsDropDown(linearAll, 0, 0);
        comprePopupWindow.setClippingEnabled(true);
        // 设为透明背景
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
     * Follows the same steps as the sort popup but for prices. When pirceList is empty or missing,
     * the popup opens with no adapter on its list.
     */
    private void showScreenPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.compre_popupwindow_layout, null);
        pirceRecyclerView = view.findViewById(R.id.pirceRecyclerView);
        if (pirceList!=null&&pirceList.size()>0){
            setPirceAdapter(); //价格适配器
        }
        screenPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        screenPopupWindow.setAnimationStyle(R.style.Popupwindow);
        screenPopupWindow.showAsDropDown(linearAll, 0, 0);
        screenPopupWindow.setClippingEnabled(true);
        // 设为透明背景
        screenPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPopupWindowStyle(1f);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
                setPopupWindowStyle(1f);
            }
        });

    }

    /**
     * Maps the tapped label to a sort key. 综合 and any unknown label give an empty key, 浏览量 gives
     * browse_count and 销量 gives order_count, while the 正序 and 倒序 branches set browse_count and
     * browse_desc.
     */
    private void setCompreData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        compreRecyclerView.setLayoutManager(linearLayoutManager);

        popupWindrowAdapter = new ComprePopupWindrowAdapter(compreList,getActivity());
        compreRecyclerView.setAdapter(popupWindrowAdapter);
        popupWindrowAdapter.setMyItemClickListener(new ComprePopupWindrowAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                // Every pass of this loop runs the same test on title, so the result depends only
                // on title and not on how many entries there are.
                for (int i = 0; i < compreList.size(); i++) {
                    if (("综合").equals(title)){
                        selectedType = "";
                        tv_comprehensive.setText("综合");
                    }else if (("浏览量").equals(title)){
                        selectedType = "browse_count";
                        tv_comprehensive.setText("浏览量");
                    }else if (("销量").equals(title)){
                        selectedType = "order_count";
                        tv_comprehensive.setText("销量");
                    }else if (("正序").equals(title)){
                        selectedType = "browse_count";
                        tv_comprehensive.setText("正序");
                    }else if (("倒序").equals(title)){
                        selectedType = "browse_desc";
                        tv_comprehensive.setText("倒序");
                    }else {
                        selectedType = "";
                        tv_comprehensive.setText("综合");
                    }
                }
                Log.e("",selectedType);
                // Closes the popup and resets header styles before the first page is reloaded with
                // the new sort key.
                refreshPopupWindow();
                //刷新
               initData(selected, selectedPirce, selectedType, page = 0, size);
            }
        });

    }

    /**
     * Price chips flow left to right and wrap onto new lines, and horizontal scrolling is turned
     * off.
     */
    private void setPirceAdapter() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollHorizontally() { //禁止横向滑动
                return false;
            }
        };
        //为RecyclerView设置布局管理器
        pirceRecyclerView.setLayoutManager(flexboxLayoutManager);
        PirceAdapter flexAdapter = new PirceAdapter(pirceList,getActivity());
        pirceRecyclerView.setAdapter(flexAdapter);
        flexAdapter.setOnItemClickListener(new PirceAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, final int position) { //点击价格筛选货品
                // position indexes pirceList, so it must lie within the list.
                selectedPirce = pirceList.get(position);
                // An empty price is still sent as the filter, but the header text keeps its
                // previous label.
                if (AppUtil.isNotEmpty(selectedPirce)){
                    tv_price.setText(selectedPirce);
                }

                Log.e("HotStyleActivity",selectedPirce);
                refreshPopupWindow();
                //刷新
                initData(selected, selectedPirce, selectedType, page = 0, size);
            }
        });
    }

    /**
     * Builds the two-column category popup. setAllAdapter fills the first column, and the second
     * column stays empty until a first-level entry other than the first is tapped.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.allscreeningdialog, null);
        partificationRecyclerView = view.findViewById(R.id.partificationRecyclerView);
        childficationRecyclerView = view.findViewById(R.id.childficationRecyclerView);
        // dataBeansList is non-null and non-empty here, because isShowAll is only set true
        // after such a list arrives in getAllData.
        setAllAdapter(dataBeansList);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.Popupwindow);
        popupWindow.showAsDropDown(linearAll, 0, 0);
        popupWindow.setClippingEnabled(true);
        // 设为透明背景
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
     * Turns each top-level category into a ChoosedAll carrying its id and name, in the same order
     * as dataBeansList.
     */
    private void setAllAdapter(List<MainSupply.DataBean> dataBeansList) {
        allList = new ArrayList<>();
        for (int i = 0; i < dataBeansList.size(); i++) {
            ChoosedAll choosedAll = new ChoosedAll();
            choosedAll.setLabelId(dataBeansList.get(i).getId());
            choosedAll.setTitle(dataBeansList.get(i).getName());
            allList.add(choosedAll);
        }
        // allList always has as many entries as dataBeansList, so the else branch runs only when
        // dataBeansList is empty.
        if (allList!=null&&allList.size()>0){
            LinearLayoutManager childLayoutManager = new LinearLayoutManager(getActivity());
            partificationRecyclerView.setLayoutManager(childLayoutManager);
            allChooseAdapter = new AllChooseAdapter(allList,getActivity());
            partificationRecyclerView.setAdapter(allChooseAdapter);
            allChooseAdapter.setMyItemClickListener(new AllChooseAdapter.OnMyItemClickListener() {
                @Override
                public void onItemClick(int allId, int adapterPosition) {
                    // The first entry stands for all categories. It drops the chosen category and
                    // its header name, and reloads the first page of all categories.
                    if (adapterPosition == 0){
                        tv_selectName.setText("全部");
                        // This branch does not call refreshPopupWindow, so the popup stays open
                        // while the goods reload.
                        initData(selected = 0, selectedPirce, selectedType, page = 0, size);
                    }else {
                        // Any other entry is highlighted and its children are loaded into the
                        // second column; the goods are not reloaded yet.
                        allChooseAdapter.setSelectPosition(adapterPosition);
                        allChooseAdapter.notifyDataSetChanged();
                        notifyChildAdapter(allId);
                    }
                }
            });
        }else {
            isShowAll = false;
        }

    }

    /**
     * Collects the second-level categories whose pid equals allId, scanning the children of every
     * top-level entry. For allId 7, two matching children under one entry and one under another
     * give three rows. When nothing matches, the second column keeps whatever adapter it already
     * had.
     */
    private void notifyChildAdapter(int allId) {
        final List<ChooseChild> chooseChildList = new ArrayList<>();
        for (int i = 0; i < dataBeansList.size(); i++) {
            List<MainSupply.DataBean.ChildrenBean> childList = dataBeansList.get(i).getChildren();
            if (childList!=null&&childList.size()>0){
                for (int j = 0; j < childList.size(); j++) {
                    if (allId == childList.get(j).getPid()){
                        ChooseChild chooseChild = new ChooseChild();
                        chooseChild.setId(childList.get(j).getId());
                        chooseChild.setTitle(childList.get(j).getName());
                        chooseChildList.add(chooseChild);
                    }
                }
            }
        }
        Log.e("HotStyleActivity",""+chooseChildList.size());
        if (chooseChildList.size()>0){
            LinearLayoutManager childLayoutManager = new LinearLayoutManager(getActivity());
            childficationRecyclerView.setLayoutManager(childLayoutManager);
            childChooseAdapter = new AllChildChooseAdapter(getActivity());
            childficationRecyclerView.setAdapter(childChooseAdapter);
            childChooseAdapter.notifyDataSetChanged(chooseChildList);
            childChooseAdapter.setMyItemClickListener(new AllChildChooseAdapter.OnMyItemClickListener() {
                @Override
                public void onItemClick(String title, int childId, int childPosition) {
                    // The popup closes and the headers reset even when the tap is then rejected.
                    refreshPopupWindow();
                    // A negative childId is rejected along with an empty title.
                    if (AppUtil.isNotEmpty(title)&&childId>-1){
                        tv_selectName.setText(title);
                        // childPosition is used as an index into chooseChildList, so it must lie between
                        // 0 and size - 1.
                        selected = chooseChildList.get(childPosition).getId();
                        Log.e("",""+selected);
                        initData(selected, selectedPirce, selectedType, page = 0, size);
                    }else {
                        Toast.makeText(getActivity(), R.string.nochoosedmore,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Closes whichever popups are open, each followed by the same opacity reset, then puts all
     * three headers back to the unselected color and the down arrow.
     */
    private void refreshPopupWindow() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            setPopupWindowStyle(1.0f);
        }
        if (comprePopupWindow != null && comprePopupWindow.isShowing()) {
            comprePopupWindow.dismiss();
            setPopupWindowStyle(1.0f);
        }
        if (screenPopupWindow != null && screenPopupWindow.isShowing()) {
            screenPopupWindow.dismiss();
            setPopupWindowStyle(1.0f);
        }

        tv_selectName.setTextColor(noselectedColore);
        tv_comprehensive.setTextColor(noselectedColore);
        tv_price.setTextColor(noselectedColore);

        iv_selectName.setImageResource(R.drawable.down);
        iv_comprehensive.setImageResource(R.drawable.down);
        iv_price.setImageResource(R.drawable.down);

    }

    /**
     * Writes alpha to the host window's attributes and adds FLAG_DIM_BEHIND. Every call in this
     * class passes 1, which leaves the window fully opaque. Requires the fragment to be attached,
     * since it goes through getActivity().
     */
    public void setPopupWindowStyle(float alpha) { //设置窗口透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }
}
