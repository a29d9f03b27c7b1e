/*
 * Builds the home shop screen. When the view is created, it finds the views, sets up the paged
 * market list and sends separate OkGo requests for the banner, category labels, selected goods,
 * hot actions, shop recommendations and market. Each reply fills its own section, and some replies
 * hide their section instead. A pull-to-refresh repeats these requests after one second and
 * restarts market paging. Load-more asks for later market pages and appends them to shopStoreList,
 * which item taps index. The fragment also compares the installed version code with the server's
 * and, when the server's is higher, starts the UpdateAppUtils update flow.
 */
package com.elsadex.HotWheels.fragment;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.GoodDetailsActivity;
import com.elsadex.HotWheels.activity.HotStyleActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.activity.MySearchActivity;
import com.elsadex.HotWheels.activity.OfficialSupplyActivity;
import com.elsadex.HotWheels.adapter.HotActionAdapter;
import com.elsadex.HotWheels.adapter.MainAdapter;
import com.elsadex.HotWheels.adapter.ShopAllTypeAdapter;
import com.elsadex.HotWheels.adapter.StoreAdapter;
import com.elsadex.HotWheels.adapter.StoreRecomAdapter;
import com.elsadex.HotWheels.entity.GetBanner;
import com.elsadex.HotWheels.entity.HotAction;
import com.elsadex.HotWheels.entity.SelectGood;
import com.elsadex.HotWheels.entity.ShopStore;
import com.elsadex.HotWheels.entity.ShopTabel;
import com.elsadex.HotWheels.entity.StoreRecom;
import com.elsadex.HotWheels.entity.my.UpdateApp;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.DensityUtil;
import com.elsadex.HotWheels.utils.GlideImageLoader;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;
import com.elsadex.HotWheels.utils.NewPeopleDialog;
import com.elsadex.HotWheels.utils.PackageUtils;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

//主页
public class ShopOwnerFragment extends Fragment implements View.OnClickListener, OnBannerListener {

    private static String TAG = "ShopOwnerFragment";
    private View view;
    private ImageView iv_unReadMessage, iv_shoppingcart;
    private TextView tv_shopingcartNum,tv_supply;
    /**
     * Host activity, cast in onCreate. The adapters receive it, and the message button calls
     * setMessage on it.
     */
    private MainActivity activity;
    private Banner banner;
    private RecyclerView labelRecyclerView, action_recyclerView, selectionRecyclerview, shoprecomRecyclerView;
    private SwipeRecyclerView marketRecyclerView;
    private LinearLayout linear_Official, linear_hotSyles, linear_searchs, linear_selection, linear_hotAction, linear_shoprecom, linear_refresh, linear_choosedMarket;
    private List<ImageInfoBean> imageList;
    private List<GetBanner.DataBean> dataBeanList;
    private StoreAdapter labelAdapter;
    private MainAdapter adapter;
    private HotActionAdapter hotActionAdapter;
    private ShopAllTypeAdapter allTypeAdapter;
    private List<ShopTabel.DataBean> labelList;
    private List<ShopStore.DataBean> shopStoreList;
    private List<HotAction.DataBean> hotActionList;
    private List<SelectGood.DataBean> seletGoodList;
    private List<StoreRecom.DataBean> storeRecomList;
    private StoreRecomAdapter storeRecomAdapter; //精铺推荐
    private List<ShopStore.DataBean> marketList;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Gson gson;
    /**
     * Number of the last market page that load-more asked for. It is 0 at creation and after each
     * pull, so the first load-more asks for page 1.
     */
    private int page = 0;
    /**
     * Pull-to-refresh container. getMarket and loadData stop its spinner, so a pull ends when the
     * market reply arrives, whatever the other sections do.
     */
    private SwipeRefreshLayout mRefreshLayout;

    private List<String> imageGoodList; //商品集合
    private List<String> imageHotActionList; //热点动态集合
    private List<String> imageSelectList; //精选推荐集合
    /**
     * Installed version code, read in initData. queryApp runs only when it is above 0. It is sent
     * to the server and compared with the version code in the reply.
     */
    private int appNum;
    private String updareNum;
    private UpdateApp.DataBean upatBean;
    private String apkUrl;
    private String updateContent;
    /**
     * Copied from the last queryApp reply before upDateApp runs. It decides both the forced flag
     * and which update dialog style is used.
     */
    private boolean isForceUpdate;
    private String updateTitle = "版本升级";
    private boolean isCanUpdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity, or this cast throws ClassCastException when the
        // fragment is created.
        activity = (MainActivity) getActivity();
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_shopowner_layout, container, false);
        // The order matters. initView must find the views before setMarketAdapter uses
        // marketRecyclerView. The market adapter must exist before initData's market reply reaches
        // loadData. initListener must run after the views it wires are set.
        initView(view);
        setMarketAdapter();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing. The same screen name is started on resume and ended on pause, so each
        // visible period is recorded once.
        MobclickAgent.onPageStart("ShopOwnerScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopOwnerScreen");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every request is tagged with this fragment: no reply reaches the closed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Only the message icon, search bar, official supply entry, hot style entry and banner get
     * click handling here. The recycler views get their listeners in setMarketAdapter and from
     * their adapters.
     */
    private void initListener() {
        iv_unReadMessage.setOnClickListener(this);
        linear_searchs.setOnClickListener(this);
        linear_Official.setOnClickListener(this);
         linear_hotSyles.setOnClickListener(this);
        banner.setOnBannerListener(this);
    }

    /**
     * gson is created here, before initData sends any request whose reply it parses.
     */
    private void initView(View view) {
        gson = new Gson();
        linear_Official = view.findViewById(R.id.linear_official);
        linear_hotSyles = view.findViewById(R.id.linear_hotStyle);
        linear_refresh = view.findViewById(R.id.linear_refresh);
        banner = view.findViewById(R.id.banner);
        iv_unReadMessage = view.findViewById(R.id.iv_unReadMessage);
        labelRecyclerView = view.findViewById(R.id.labelRecyclerView);
        marketRecyclerView = view.findViewById(R.id.marketRecyclerView);
        labelRecyclerView.setNestedScrollingEnabled(false);
        labelRecyclerView.setNestedScrollingEnabled(false);
        linear_searchs = view.findViewById(R.id.linear_search);
        linear_selection = view.findViewById(R.id.linear_selection);
        selectionRecyclerview = view.findViewById(R.id.selectionRecyclerview);
        selectionRecyclerview.setNestedScrollingEnabled(false);
        linear_hotAction = view.findViewById(R.id.linear_hotAction);
        action_recyclerView = view.findViewById(R.id.action_recyclerView);
        marketRecyclerView.setNestedScrollingEnabled(false);
        linear_shoprecom = view.findViewById(R.id.linear_shoprecom);
        shoprecomRecyclerView = view.findViewById(R.id.shoprecomRecyclerView);
        shoprecomRecyclerView.setNestedScrollingEnabled(false);
        linear_choosedMarket = view.findViewById(R.id.linear_choosedMarket);

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // mRefreshListener is a field initializer, so it already exists when it is registered
        // here.
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
    }


    /**
     * Six section requests go out at once with no ordering between their replies. Each callback
     * touches only its own views and lists, except that the market reply also stops the refresh
     * spinner.
     */
    private void initData() {
        getBanner();  //轮播图
        getTable(); //分类标签
        getSelectionGood(); //精选商品
        getHotAction(); //热点动态
        getStoreRecom();  //精铺推荐
        getMarket(); //精选市集
        // Runs only from initData, so the dialog appears each time the view is created, not on a
        // pull-to-refresh.
        showDialog();  //弹窗
        appNum = PackageUtils.getVersionCode(getActivity());  //获取对应码
        if (appNum > 0) {
            queryApp();  //查询版本
        }
    }

    private void queryApp() {
        // Sends the installed version code. Only a reply with code 200 and a non-null data block
        // changes any update state.
        OkGo.<String>get(API.getInstance().queryApp())
                .tag(this)
                .params("versionCode", appNum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, data);
                        // The body is parsed as UpdateApp. A reply that Gson cannot map throws
                        // here, inside the callback.
                        UpdateApp updateReply = gson.fromJson(data, UpdateApp.class);
                        if (200 == updateReply.getCode()) {
                            upatBean = updateReply.getData();
                            if (upatBean != null) {
                                apkUrl = upatBean.getResourceUrl();
                                updateContent = upatBean.getVersionDesc();
                                isForceUpdate = upatBean.isIsForceUpdate();
                                int code = upatBean.getVersionCode();
                                // An update starts only when the server's code is higher. For
                                // example, installed 5 and server 7 starts upDateApp, while
                                // installed 7 and server 7 only logs.
                                if (appNum < code) {
                                    upDateApp();  //更新APP
                                } else {
                                    Log.e(TAG, "无需更新");
                                }
                                // Read whenever the reply has data, whether or not an update was
                                // started.
                                updareNum = PackageUtils.getVersionName(getActivity());
                            }
                        } else {
                            Log.e(TAG, "无需更新");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Builds the update configuration from the fields that queryApp just set: apkUrl,
     * updateContent and isForceUpdate. It then hands them to UpdateAppUtils together with the
     * fixed title updateTitle.
     */
    private void upDateApp() {
        UpdateConfig updateConfig = new UpdateConfig();

        // Asks the update library to check for Wi-Fi, and requires an MD5 check of the downloaded
        // package.
        updateConfig.setCheckWifi(true);

        //设置是否需要md5校验
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setNotifyImgRes(R.mipmap.fhllogo);
        // Mirrors the server's force flag, so the library can block skipping the update when the
        // flag is true.
        updateConfig.setForce(isForceUpdate);

        UiConfig uiConfig = new UiConfig();
        // A forced update keeps the default UiConfig type. Only an optional update switches to the
        // "PLENTIFUL" dialog style.
        if (!isForceUpdate) {
            uiConfig.setUiType("PLENTIFUL");
        }

        // Each builder call stores one setting. Nothing is shown or downloaded until update() runs
        // at the end of the chain.
        UpdateAppUtils.getInstance()
                .apkUrl(apkUrl)
                .updateTitle(updateTitle)
                .updateContent(updateContent)
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setMd5CheckResultListener(new Md5CheckResultListener() {
                    @Override
                    public void onResult(boolean result) {
                    }
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onDownload(int progress) {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onFinish() {
                    }
                })
                .update();
    }

    //精铺推荐
    private void getStoreRecom() {
        imageGoodList = new ArrayList<>();
        // Uses the same endpoint as the banner with showPlace 5 and parses the reply as
        // StoreRecom. A non-200 reply or an empty list hides the whole recommendation block. A
        // network error leaves the block as the layout had it.
        OkGo.<String>get(API.getInstance().getBanner())
                .tag(this)
                .params("showPlace", 5)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("", data);
                        StoreRecom shops = gson.fromJson(data, StoreRecom.class);
                        if (200 == shops.getCode()) {
                            storeRecomList = shops.getData();
                            if (storeRecomList != null && storeRecomList.size() > 0) {
                                setStoreTypeAdapter(storeRecomList);
                            } else {
                                linear_shoprecom.setVisibility(View.GONE);
                            }
                        } else {
                            linear_shoprecom.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void setStoreTypeAdapter(List<StoreRecom.DataBean> beanList) {
        // Two-column grid. The adapter is rebuilt on every successful reply, so a refresh replaces
        // the old recommendations.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        shoprecomRecyclerView.setLayoutManager(gridLayoutManager);
        storeRecomAdapter = new StoreRecomAdapter(beanList, activity);
        shoprecomRecyclerView.setAdapter(storeRecomAdapter);
    }

    //热点动态
    private void getHotAction() {
        imageHotActionList = new ArrayList<>();
        // Uses the banner endpoint with showPlace 3 and parses the reply as HotAction. It hides
        // linear_hotAction on a non-200 reply or an empty list.
        OkGo.<String>get(API.getInstance().getBanner())
                .tag(this)
                .params("showPlace", 3)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("", data);
                        HotAction shops = gson.fromJson(data, HotAction.class);
                        if (200 == shops.getCode()) {
                            hotActionList = shops.getData();
                            if (hotActionList != null && hotActionList.size() > 0) {
                                setHotActionAdapter(hotActionList);
                            } else {
                                linear_hotAction.setVisibility(View.GONE);
                            }
                        } else {
                            linear_hotAction.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void setHotActionAdapter(List<HotAction.DataBean> listBean) {
        // Vertical list, and a new adapter on each reply.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        action_recyclerView.setLayoutManager(layoutManager);
        hotActionAdapter = new HotActionAdapter(listBean, activity);
        action_recyclerView.setAdapter(hotActionAdapter);
    }

    //精选商品
    private void getSelectionGood() {
        imageSelectList = new ArrayList<>();
        // Uses the banner endpoint with showPlace 4 and parses the reply as SelectGood. It hides
        // linear_selection on a non-200 reply or an empty list.
        OkGo.<String>get(API.getInstance().getBanner())
                .tag(this)
                .params("showPlace", 4)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.i(TAG, "getSelectionGood: data:" + data);
                        SelectGood shops = gson.fromJson(data, SelectGood.class);
                        if (200 == shops.getCode()) {
                            seletGoodList = shops.getData();
                            if (seletGoodList != null && seletGoodList.size() > 0) {
                                setSelectionGoodTypeAdapter(seletGoodList);
                            } else {
                                linear_selection.setVisibility(View.GONE);
                            }
                        } else {
                            linear_selection.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void setSelectionGoodTypeAdapter(List<SelectGood.DataBean> beanList) {
        // Two-column grid of selected goods. The adapter is rebuilt per reply.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        selectionRecyclerview.setLayoutManager(gridLayoutManager);
        allTypeAdapter = new ShopAllTypeAdapter(beanList, activity);
        selectionRecyclerview.setAdapter(allTypeAdapter);
    }

    private void getMarket() {
        shopStoreList = new ArrayList<>();
        // Requests the first market page. Unlike getMoreMark it sends no page parameter, only
        // labelId 2 with a form-encoded content type.
        OkGo.<String>get(API.getInstance().getTableStore())
                .tag(this)
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("labelId", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, "getMarket data:" + data);
                        ShopStore shops = gson.fromJson(data, ShopStore.class);
                        // Any reply stops the refresh indicator.
                        mRefreshLayout.setRefreshing(false);
                        if (200 == shops.getCode()) {
                            shopStoreList = shops.getData();
                            // With an empty list nothing else on screen changes.
                            if (shopStoreList != null && shopStoreList.size() > 0) {
                                loadData(shopStoreList);
                            }
                        } else {
                            linear_choosedMarket.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }


    private void getBanner() {
        imageList = new ArrayList<>();
        // Uses showPlace 1 on the banner endpoint. Each item's cover resource becomes one slide.
        OkGo.<String>get(API.getInstance().getBanner())
                .tag(this)
                .params("showPlace", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("", data);
                        GetBanner bannerReply = gson.fromJson(data, GetBanner.class);
                        // Unlike the other sections, a non-200 reply shows a toast and leaves the
                        // banner in place rather than hiding it.
                        if (bannerReply.getCode() == 200) {
                            dataBeanList = bannerReply.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // A fresh list per reply: an earlier request's reply adds nothing to it.
                                imageList = new ArrayList<>();
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    imageList.add(dataBeanList.get(i).getCoverResource());
                                }
                                // imageList was created just above, so it is non-null here. Only the
                                // size check has an effect.
                                if (imageList != null && imageList.size() > 0) {
                                    setBanner(imageList);
                                }
                            }
                        } else {
                            ToastUtils.shortMsgInt(R.string.getbanner);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void setBanner(List<ImageInfoBean> imageList) {
        // Clips the banner to a rounded rectangle with a 20-pixel corner radius. The outline is
        // computed from the view's current size, so it follows later size changes.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curveRadius = 20;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), curveRadius);
            }
        });
        banner.setClipToOutline(true);
        List<String> mImageList = new ArrayList<>();
        if (imageList != null) {
            // Each slide URL is built for the full screen width through ImageUtils. A null list
            // leaves mImageList empty, and the banner still starts.
            int width = DensityUtil.getScreenWidth(getContext());
            for (ImageInfoBean info : imageList) {
                mImageList.add(ImageUtils.getImageUrl(info, width));
            }
        }
        // Slides play automatically, change every 3000 ms with the DepthPage transition, and show
        // a centred indicator.
        banner.setImages(mImageList)
                .setImageLoader(new GlideImageLoader())
                .setBannerAnimation(Transformer.DepthPage)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(BannerConfig.CENTER)
                .start();
    }

    @Override
    public void OnBannerClick(int position) {
    }

    private void showDialog() {
        // Receives both the plain activity and the cast MainActivity reference.
        NewPeopleDialog dialog = new NewPeopleDialog(getActivity(), true,activity);
        dialog.show();
    }

    //下拉刷新接口
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloading starts 1 s after the pull. It repeats every section request, and the
            // market paging starts over. A screen closed meanwhile reloads nothing.
            linear_refresh.postDelayed(new Runnable() {
                @Override   // 延迟1s执行
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    page = 0;
                    getBanner();  //轮播图
                    getTable(); //分类标签
                    getSelectionGood(); //精选商品
                    getHotAction(); //热点动态
                    getStoreRecom();  //精铺推荐
                    getMarket(); //精选市集
                }
            }, 1000);
        }
    };

    //上拉加载接口
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Load-more waits one second and then asks for the next page. Unlike the pull handler,
            // it does not check whether the view still exists.
            marketRecyclerView.postDelayed(new Runnable() {
                @Override   // 延迟1s执行
                public void run() {
                    // The counter moves before the request. From page 0 the first load-more
                    // requests page 1 and the next one requests page 2.
                    page++;
                    getMoreMark(page);
                }
            }, 1000);
        }
    };

    private void loadData(List<ShopStore.DataBean> beanList) {
        // Passes the first-page list to MainAdapter's own notifyDataSetChanged overload.
        // shopStoreList, which was passed in here, is the list that showMoreMarket appends to
        // later.
        adapter.notifyDataSetChanged(beanList);
        mRefreshLayout.setRefreshing(false);
        // Ends any load-more state and reports that more pages may exist, so scrolling to the end
        // can trigger mLoadMoreListener again.
        marketRecyclerView.loadMoreFinish(false, true);
    }

    /**
     * The market list is a SwipeRecyclerView with the library's default load-more footer, the
     * item-tap listener and the load-more listener. Both listeners are field initializers, so they
     * exist before this runs.
     */
    private void setMarketAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        marketRecyclerView.setLayoutManager(layoutManager);
        marketRecyclerView.setOnItemClickListener(mItemClickListener);
        marketRecyclerView.useDefaultLoadMore();
        marketRecyclerView.setLoadMoreListener(mLoadMoreListener);
        // The adapter starts with no rows. getMarket's reply fills it through loadData.
        adapter = new MainAdapter(getActivity());
        marketRecyclerView.setAdapter(adapter);
    }

    private void getMoreMark(int page) {
        marketList = new ArrayList<>();
        // Same request as getMarket plus a page number. The page argument is captured at call
        // time, so the reply can be compared with the field once it arrives.
        OkGo.<String>get(API.getInstance().getTableStore())
                .tag(this)
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("labelId", 2)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override  //拿到数据
                    public void onSuccess(Response<String> response) {
                        // A pull started the market over since this page was asked for: its rows
                        // belong to the old list.
                        if (page != ShopOwnerFragment.this.page) {
                            return;
                        }
                        String data = String.valueOf(response.body());
                        Log.e(TAG, "getMoreMark: data:" + data);
                        ShopStore shops = gson.fromJson(data, ShopStore.class);
                        if (200 == shops.getCode()) {
                            // Replaces the per-call marketList with the page's rows. An empty or
                            // null page ends load-more.
                            marketList = shops.getData();
                            if (marketList != null && marketList.size() > 0) {
                                showMoreMarket(marketList);
                            } else {
                                // Reports no more pages, so the footer stops asking until a pull
                                // resets paging.
                                marketRecyclerView.loadMoreFinish(false, false);
                            }
                        } else {
                            // A non-200 page hides the whole market block, including rows that are
                            // already loaded.
                            linear_choosedMarket.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed page ends load-more until the next pull, instead of a footer
                        // that keeps loading.
                        marketRecyclerView.loadMoreFinish(false, false);
                        ToastUtils.shortMsgInt(R.string.qingqiushibai);
                    }
                });
    }

    private void showMoreMarket(List<ShopStore.DataBean> listBean) {
        // The page's rows go onto the list shown so far, which keeps item-tap positions in line
        // with the rows.
        shopStoreList.addAll(listBean);
        // The inserted range starts at the old size. For example, 20 rows before and 12 added
        // gives notifyItemRangeInserted(20, 12).
        adapter.notifyItemRangeInserted(shopStoreList.size() - listBean.size(), listBean.size());
        // Only a page of more than 10 rows counts as possibly followed by another. A page of
        // exactly 10 rows ends load-more.
        if (listBean.size() > 10) {
            marketRecyclerView.loadMoreFinish(false, true);
        } else {
            marketRecyclerView.loadMoreFinish(false, false);
        }
    }

    //item点击事件
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes shopStoreList, so that list must stay in step with what the adapter
            // shows. While a pull reloads, it is empty under the old rows, and a tap does nothing.
            if (shopStoreList != null && position < shopStoreList.size()) {
                // Opens the goods details screen with the tapped row's id as the "id" extra.
                int id = shopStoreList.get(position).getId();
                startActivity(new Intent(getActivity(), GoodDetailsActivity.class).putExtra("id", id));
            }
        }
    };

    /**
     * Category labels use a five-column grid, and a new adapter is created for each reply.
     */
    private void setLabelAdapter(List<ShopTabel.DataBean> tabels) {
        labelAdapter = new StoreAdapter(tabels, activity);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        labelRecyclerView.setLayoutManager(layoutManager);
        labelRecyclerView.setAdapter(labelAdapter);
    }

    private void getTable() {
        labelList = new ArrayList<>();
        // Sends no parameters. Unlike the other sections, a 200 reply goes to the adapter without
        // a size check, while any other code hides the label grid and a network error shows a
        // toast.
        OkGo.<String>get(API.getInstance().getTable())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("", data);
                        ShopTabel shops = gson.fromJson(data, ShopTabel.class);
                        if (200 == shops.getCode()) {
                            labelList = shops.getData();
                            setLabelAdapter(labelList);
                        } else {
                            labelRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.shortMsgInt(R.string.qingqiushibai);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the four views wired in initListener reach
        // this method, and any other id falls through with no action.
        switch (v.getId()) {
            case R.id.iv_unReadMessage:
                //未读消息界面
                activity.setMessage();
                break;
            case R.id.linear_official:
                //官方补货
                startActivity(new Intent(getActivity(), OfficialSupplyActivity.class));
                break;
            case R.id.linear_hotStyle:
                //热款主流
                startActivity(new Intent(getActivity(), HotStyleActivity.class).putExtra("labelId",1).putExtra("title","新店爆款"));
                break;
            case R.id.linear_search:
                startActivity(new Intent(getActivity(), MySearchActivity.class));
                break;
        }
    }
}
