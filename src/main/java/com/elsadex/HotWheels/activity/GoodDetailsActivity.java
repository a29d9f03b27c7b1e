/*
 * Shows one goods item fetched by id. A network request parses the detail JSON and posts a
 * GETDETAILS message to a handler bound to the activity's thread, which fills in the title, three
 * prices, the cover banner, the content image list and the attribute list, and keeps the spu and
 * sku lists. Tapping the colour/style row opens a bottom dialog whose nested adapter turns each
 * sku group into a grid of options. It joins the chosen options into a key and looks up the
 * matching spu to show its highest level price and its stock. The static canBuy and spuId fields
 * carry the result of the last selection and gate the quantity buttons. The collection control
 * posts or deletes against the server, and both buy buttons open a chat screen through
 * VP53Manager, whose message callbacks here only log.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.CationsAdapter;
import com.elsadex.HotWheels.adapter.DetailsAdapter;
import com.elsadex.HotWheels.adapter.GoodStyleContentAdapter;
import com.elsadex.HotWheels.adapter.LiveListAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.GoodDetails;
import com.elsadex.HotWheels.entity.goodchoose.Collection;
import com.elsadex.HotWheels.entity.goodchoose.GoodsCollection;
import com.elsadex.HotWheels.entity.goodchoose.ParameterEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.DeleteCollection;
import com.elsadex.HotWheels.utils.GlideImageLoader;
import com.elsadex.HotWheels.utils.MyDialog;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

/**
 * function: 商品详情
 */

public class GoodDetailsActivity extends BaseActivity implements View.OnClickListener, MessageCallback {
    private final String TAG = "GoodDetailsActivity";
    private ImageView ivBack;
    private ImageView ivShoppingcart;
    private Banner banner;
    private TextView tvdoodtitle;
    private RelativeLayout relativeChoosedColorStyle;
    private LinearLayout linearCollection;
    private TextView tvAddshoppingcart;
    private TextView tvBuynow;
    private TabLayout tab_gooddetails;
    private ViewPager detailViewPager;
    private List<Fragment> fragmentList;
    private ArrayList<String> tabList;
    private TextView tv_doodtitle;
    private TextView tv_goodMoney;
    private TextView tv_oldMoney;
    private TextView tv_vipMoney;
    private List<GoodDetails.DataBean.CoverListBean> bannerList;
    private String spu;
    private Gson gson;
    private int id; //获取商品详情id
    private TextView tvGoodIntroduce;
    private TextView tvParameter;
    private RecyclerView deteilsRecyclerView;
    private List<GoodDetails.DataBean.ContentListBean> detailsImageList;
    private RecyclerView parameterRecyclerView;
    private TextView tv_title;
    private ImageView iv_collection;
    private TextView tv_collection;
    private MyDialog dialog;
    private ImageView iv_goodstyle;
    private TextView tv_choosedMoney;
    private TextView tv_sufficient;
    private TextView tv_choosedStyle;
    private ImageView ivFinish;
    private RecyclerView styleRecyclerView;
    private RelativeLayout relatReduction;
    private TextView tv_goodNum;
    private FrameLayout framerAdd;
    private TextView tvAddShopCar;
    private TextView tvBuyNow;
    private int textColor;
    private int seledTextColor;
    private List<GoodDetails.DataBean.SkuConfBean.ChildrenBean> colorChildList;
    private List<GoodDetails.DataBean.SkuConfBean> skuConfBeanList;
    private List<GoodDetails.DataBean.Spu> spuListBeanList;
    private String money;
    private String choosedStyle;
    /**
     * Quantity shown in the dialog. It is reset to 1 or 0 each time the dialog view is built,
     * depending on canBuy, and the minus button never takes it below 0.
     */
    private int goodNum = 1;
    /**
     * Static, so the result of the last option selection outlives this activity instance. It is
     * true only when the chosen combination matched an spu whose stock is above 0.
     */
    public static boolean canBuy;
    /**
     * Mirrors the server's collect flag and chooses whether a tap on the collection control sends
     * a DELETE or a POST. The replies change it only on a 200 code.
     */
    private boolean isCollect = false;
    private LiveListAdapter adapter;
    private int num;
    /**
     * Set from the detail reply before GETDETAILS is sent. The handler reads it without a null
     * check, which holds because the message is only sent when it is non-null.
     */
    private GoodDetails.DataBean dataBean;
    private static final int GETDETAILS = 0x01;
    /**
     * Static id of the spu last chosen in the dialog with stock above 0. A later choice that has
     * no match or no stock leaves it unchanged.
     */
    public static int spuId;
    /**
     * Built with the Callback constructor and no Looper, so it runs on the looper of the thread
     * that creates the activity. The GETDETAILS view updates therefore run on that thread, not on
     * the request callback's stack.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GETDETAILS:
                    String title = dataBean.getTitle();
                    if (AppUtil.isNotEmpty(title)) {
                        tv_doodtitle.setText(title);
                    }

                    // Each price is passed through String.valueOf and given a prefix: a normal
                    // price of 99.0 shows as ¥99.0, and the retail and minimum prices get their
                    // own labels in the same way.
                    String normalPrice = String.valueOf(dataBean.getNormalPrice());
                    if (AppUtil.isNotEmpty(normalPrice)) {
                        tv_goodMoney.setText("¥" + normalPrice);
                    }

                    String retailPrice = String.valueOf(dataBean.getRetailPrice());
                    if (AppUtil.isNotEmpty(retailPrice)) {
                        tv_oldMoney.setText("零售价¥" + retailPrice);
                    }

                    String minPrice = String.valueOf(dataBean.getMinPrice());
                    if (AppUtil.isNotEmpty(minPrice)) {
                        tv_vipMoney.setText("会员价：¥" + minPrice);
                    }

                    // The cover list is also kept in the field, because the style dialog later
                    // loads its first URL as the thumbnail.
                    bannerList = dataBean.getCoverList();
                    if (bannerList != null && bannerList.size() > 0) {
                        setBanner(bannerList);
                    } else {
                        // With no cover images the banner is hidden rather than started empty.
                        banner.setVisibility(View.GONE);
                    }

                    detailsImageList = dataBean.getContentList();
                    Log.e(TAG, "detailsImageList = " + (detailsImageList == null ? 0 : detailsImageList.size()));
                    // The introduction and parameter lists only get adapters when the reply has
                    // entries; otherwise those recycler views stay without one.
                    if (detailsImageList != null && detailsImageList.size() > 0) {
                        setDetailsAdapter(detailsImageList);
                    }

                    List<GoodDetails.DataBean.AttributeListBean> attributeList = dataBean.getAttributeList();
                    if (attributeList != null && attributeList.size() > 0) {
                        setCationsAdapter(attributeList);
                    }
                    // These two lists are only stored here. The colour/style row checks that both
                    // are non-empty before it opens the dialog, so a tap before this message runs
                    // shows a toast instead.
                    spuListBeanList = dataBean.getSpuList();
                    skuConfBeanList = dataBean.getSkuConf();
                    break;

            }
            // Returning false lets Handler.handleMessage run as well, and a plain Handler's
            // version does nothing.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_details);
        // Registers this activity for chat messages under the stored visitorID, or under an empty
        // key when none is saved. The two callbacks at the end of the class only log.
        VP53Manager.getInstance().registerMessageCallback(String.valueOf(com.elsadex.HotWheels.utils.SPUtils.get("visitorID", "")), this);
        // An id of 0, the default when the extra is absent, skips the detail request and leaves
        // the page with its layout defaults.
        id = getIntent().getIntExtra("id", 0);
        // initView must run before initLisetner, because the listeners are set on the views it
        // looks up, and before initData, whose reply writes to those views.
        initView();
        initLisetner();
        Log.i(TAG, "onCreate id=" + id);
        if (id != 0) {
            initData();
        }
    }


    /**
     * Requests the goods detail by id with GET, tagged with this activity. A body with code 200
     * updates the collection icon at once and sends GETDETAILS for the rest of the page.
     */
    private void initData() {
        bannerList = new ArrayList<>();
        OkGo.<String>get(API.getInstance().getGoodDetail())
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.i(TAG, "initData getGoodDetail data=" + data);
                        GoodDetails goodsDetails = gson.fromJson(data, GoodDetails.class);
                        // Any other code, or a failed request, leaves the page as initView set it,
                        // because onError only defers to the base callback.
                        if (200 == goodsDetails.getCode()) {
                            dataBean = goodsDetails.getData();
                            // A missing data object counts as not collected.
                            isCollect = dataBean != null && dataBean.isCollect();
                            if (!isCollect) {
                                iv_collection.setImageResource(R.drawable.goodcollection);
                                tv_collection.setText("收藏");
                            } else if (isCollect) {
                                iv_collection.setImageResource(R.drawable.collectioned);
                                tv_collection.setText("已收藏");
                            }
                            if (dataBean != null) {
                                Message message = handler.obtainMessage();
                                message.what = GETDETAILS;
                                handler.sendMessage(message);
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
     * 内容详情
     */
    private void setDetailsAdapter(List<GoodDetails.DataBean.ContentListBean> detailsImageList) {
        // Stacks the content images vertically and passes the full display width in pixels to
        // DetailsAdapter.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        deteilsRecyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off so this list does not run its own nested scroll inside
        // the parent layout.
        deteilsRecyclerView.setNestedScrollingEnabled(false);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DetailsAdapter detailsAdapter = new DetailsAdapter(detailsImageList, this, defaultDisplay.getWidth());
        deteilsRecyclerView.setAdapter(detailsAdapter);
    }

    /**
     * Maps each cover entry to its URL, keeping the order. It then starts an auto-playing banner
     * that turns every 3000 ms with a depth-page transition and loads its images through
     * GlideImageLoader.
     */
    private void setBanner(List<GoodDetails.DataBean.CoverListBean> coverList) {
        List<String> coverListString = new ArrayList<>();
        for (int i = 0; i < coverList.size(); i++) {
            coverListString.add(coverList.get(i).getUrl());
        }
        banner.setImages(coverListString)
                .setImageLoader(new GlideImageLoader())
                .setBannerAnimation(Transformer.DepthPage)
                .isAutoPlay(true)
                .setDelayTime(3000)
                //设置指示器位置（当banner模式中有指示器时）
                .setIndicatorGravity(BannerConfig.CENTER)
                .start();
    }

    /**
     * Only the page's own views are wired here, and all clicks go to onClick. The dialog's buttons
     * are wired separately in initDialogListener each time the dialog is built.
     */
    private void initLisetner() {
        ivBack.setOnClickListener(this);
        tvGoodIntroduce.setOnClickListener(this);
        tvParameter.setOnClickListener(this);
        relativeChoosedColorStyle.setOnClickListener(this);
        linearCollection.setOnClickListener(this);
        tvAddshoppingcart.setOnClickListener(this);
        tvBuynow.setOnClickListener(this);
    }

    /**
     * Creates the Gson used by every request and the two tab colours: seledTextColor marks
     * whichever of the introduction and parameter tabs is selected, and textColor marks the other.
     */
    private void initView() {
        gson = new Gson();
        seledTextColor = ContextCompat.getColor(GoodDetailsActivity.this, R.color.seleddetailscolor);
        textColor = ContextCompat.getColor(GoodDetailsActivity.this, R.color.tablaColor);
        ivBack = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("商品详情");
        ivShoppingcart = findViewById(R.id.iv_shoppingcart);
        banner = findViewById(R.id.banner_goodDeatils);
        tvdoodtitle = findViewById(R.id.tv_doodtitle);

        relativeChoosedColorStyle = findViewById(R.id.relative_choosedColorStyle);//颜色、款式
        linearCollection = findViewById(R.id.linear_collection);//收藏
        tvAddshoppingcart = findViewById(R.id.tv_addshoppingcart);//加入购物车
        tvBuynow = findViewById(R.id.tv_buynow);//立即购买
        tab_gooddetails = findViewById(R.id.tab_gooddetails);//TabLayout
        detailViewPager = findViewById(R.id.detailViewPager);//ViewPager
        // tvdoodtitle and tv_doodtitle look up the same view id; the handler writes the title
        // through tv_doodtitle.
        tv_doodtitle = findViewById(R.id.tv_doodtitle); //商品名称
        tv_goodMoney = findViewById(R.id.tv_goodMoney);
        tv_oldMoney = findViewById(R.id.tv_oldMoney);
        tv_vipMoney = findViewById(R.id.tv_vipMoney);
        tvGoodIntroduce = findViewById(R.id.tv_goodIntroduce);
        tvParameter = findViewById(R.id.tv_parameter);
        deteilsRecyclerView = findViewById(R.id.deteilsRecyclerView);
        // The introduction list starts visible, while the parameter list keeps its layout
        // visibility until a tab is tapped.
        deteilsRecyclerView.setVisibility(View.VISIBLE);
        parameterRecyclerView = findViewById(R.id.parameterRecyclerView);
        iv_collection = findViewById(R.id.iv_collection);
        tv_collection = findViewById(R.id.tv_collection);
        deteilsRecyclerView.setHasFixedSize(true);
        parameterRecyclerView.setHasFixedSize(true);
        deteilsRecyclerView.setNestedScrollingEnabled(false);
        parameterRecyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Shows the attribute rows as a vertical list in the parameter tab.
     */
    private void setCationsAdapter(List<GoodDetails.DataBean.AttributeListBean> attributeList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        parameterRecyclerView.setLayoutManager(manager);
        CationsAdapter cationsAdapter = new CationsAdapter(attributeList, this);
        parameterRecyclerView.setAdapter(cationsAdapter);
    }


    @Override
    public void onClick(View v) {
        // Page clicks and dialog clicks share this switch, keyed by view id. Dialog ids only
        // arrive after showStyleDialog has wired those views.
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;

            case R.id.tv_goodIntroduce://商品介绍
                // The two tabs swap colours and show exactly one of the two recycler views.
                tvGoodIntroduce.setTextColor(seledTextColor);
                tvParameter.setTextColor(textColor);
                deteilsRecyclerView.setVisibility(View.VISIBLE);
                parameterRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.tv_parameter: //商品参数
                tvParameter.setTextColor(seledTextColor);
                tvGoodIntroduce.setTextColor(textColor);
                deteilsRecyclerView.setVisibility(View.GONE);
                parameterRecyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.relative_choosedColorStyle://已选：颜色、款式
                // Both lists come from the GETDETAILS handler. Until it has run, or if the reply
                // had empty lists, a toast appears in place of the dialog.
                if (spuListBeanList != null && spuListBeanList.size() > 0
                        && skuConfBeanList != null && skuConfBeanList.size() > 0) {
                    showStyleDialog();
                } else {
                    Toast.makeText(this, R.string.notgetgood, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_collection://收藏
                // The request sent depends on the last confirmed state. The icon and label only
                // change when the reply arrives.
                if (isCollect) {
                    deleteCollection(id);
                } else if (!isCollect) {
                    addCollection(id);
                }
                break;

            case R.id.tv_addshoppingcart: //添加购物车
                // Reopens the style dialog only if one was built before; before the first
                // colour/style tap nothing happens.
                isShowDialog();
                break;

            case R.id.tv_buynow:

                // Opens the chat screen through VP53Manager with fixed arguments. The dialog's buy
                // button at the end of this switch makes the same call.
                VP53Manager.getInstance().startChatActivity("10239352", "1", "", this, null);
                break;
            case R.id.iv_finish://Dialog  iv_finish
                // Hides the dialog without discarding it, so isShowDialog can show the same one
                // again.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.relat_reduction://Dialog  减少商品数量
                // Example: with goodNum at 1, one tap shows 0. A further tap finds goodNum at 0
                // and just shows 0 again, so the count never goes negative.
                if (canBuy) {
                    if (goodNum > 0) {
                        goodNum--;
                        tv_goodNum.setText(goodNum + "");
                    } else {
                        tv_goodNum.setText("0");
                    }
                } else {
                    Toast.makeText(this, R.string.notgetgood, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.framer_add://Dialog  增加商品数量
                if (canBuy) {
                    // goodNum is never negative at this point, so this branch always increments.
                    // For example, a count of 0 becomes 1 once a buyable combination is chosen.
                    if (goodNum >= 0) {
                        goodNum++;
                        tv_goodNum.setText(goodNum + "");
                    } else {
                        tv_goodNum.setText("0");
                    }
                } else {
                    Toast.makeText(this, R.string.notgetgood, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_addShopCar://Dialog 加入购物车
                if (canBuy) {

                } else {
                    Toast.makeText(this, R.string.notgetgood, Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.iv_shoppingcart:
                finish();
                break;

            case R.id.tv_buyNowdid://Dialog 立即购买
                VP53Manager.getInstance().startChatActivity("10239352", "1", "", this, null);
                break;
        }
    }

    /**
     * Removes the goods from the collection by sending the id as a JSON body with DELETE to the
     * same URL that addCollection posts to. A 200 code sets the uncollected icon and label and
     * clears isCollect; any other code keeps the collected look.
     */
    private void deleteCollection(int id) {
        GoodsCollection collection = new GoodsCollection();
        collection.setGoodsId(id);
        String s = gson.toJson(collection);
        RequestBody body = RequestBody.create(JSON, s);
        OkGo.<String>delete(API.getInstance().addCollection())
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = String.valueOf(response.body());
                        Log.e(TAG, result);
                        DeleteCollection deleteCollection = gson.fromJson(result, DeleteCollection.class);
                        int code = deleteCollection.getCode();
                        if (200 == code) {
                            iv_collection.setImageResource(R.drawable.goodcollection);
                            tv_collection.setText("收藏");
                            isCollect = false;
                        } else {
                            iv_collection.setImageResource(R.drawable.collectioned);
                            tv_collection.setText("已收藏");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * Adds the goods to the collection with a POST of the same JSON body. Only a 200 code sets
     * isCollect and the collected look; any other code restores the uncollected icon and label.
     */
    private void addCollection(int id) {
        GoodsCollection collection = new GoodsCollection();
        collection.setGoodsId(id);
        String s = gson.toJson(collection);
        RequestBody body = RequestBody.create(JSON, s);
        OkGo.<String>post(API.getInstance().addCollection())
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = String.valueOf(response.body());
                        Log.e(TAG, result);
                        Collection s = gson.fromJson(result, Collection.class);
                        int code = s.getCode();
                        if (200 == code) {
                            iv_collection.setImageResource(R.drawable.collectioned);
                            tv_collection.setText("已收藏");
                            isCollect = true;
                        } else {
                            iv_collection.setImageResource(R.drawable.goodcollection);
                            tv_collection.setText("收藏");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * 加入购物车 / 立即购买弹窗
     */
    private void isShowDialog() {
        // Only an existing, hidden dialog is shown. It keeps its earlier selection, quantity and
        // price text.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Builds a fresh dialog on every call. The inflated layout replaces every dialog view field, a
     * new adapter builds its maps from the spu and sku lists again, and the previous MyDialog
     * object is replaced.
     */
    private void showStyleDialog() {
        View bottomView = LayoutInflater.from(this).inflate(R.layout.colorstyledialog_layout, null);
        initDialogView(bottomView);
        initDialogListener();
        Log.i(TAG, skuConfBeanList.size() + "");
        setDialogAdapter(spuListBeanList, skuConfBeanList);
        dialog = new MyDialog(this, 0, 0, bottomView, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.show();
        // Size and gravity are set on the window after show(): the dialog is stretched to the
        // display's width and height and anchored at the bottom.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        attributes.height = defaultDisplay.getHeight();
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Adds one vertical row per sku group, and each row holds its own grid of options.
     */
    private void setDialogAdapter(List<GoodDetails.DataBean.Spu> spuListBeanList, List<GoodDetails.DataBean.SkuConfBean> skuConfBeanList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        styleRecyclerView.setLayoutManager(manager);
        GoodChoosedStyleAdapter adapter = new GoodChoosedStyleAdapter(spuListBeanList, skuConfBeanList, this);
        styleRecyclerView.setAdapter(adapter);
    }

    /**
     * Must follow initDialogView, because it sets listeners on the views that method has just
     * found.
     */
    private void initDialogListener() {
        ivFinish.setOnClickListener(this);
        relatReduction.setOnClickListener(this);
        framerAdd.setOnClickListener(this);
        tvAddShopCar.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
    }

    /**
     * Looks up the dialog views and sets the starting quantity: 1 if the last selection was
     * buyable, otherwise 0. Because canBuy is static, that selection may come from an earlier
     * dialog or an earlier activity.
     */
    private void initDialogView(View bottomview) {
        iv_goodstyle = bottomview.findViewById(R.id.iv_goodstyle);//Dialog中，商品图标
        tv_choosedMoney = bottomview.findViewById(R.id.tv_choosedMoney);
        tv_sufficient = bottomview.findViewById(R.id.tv_sufficient);
        tv_choosedStyle = bottomview.findViewById(R.id.tv_choosedStyle);
        ivFinish = bottomview.findViewById(R.id.iv_finish);
        styleRecyclerView = bottomview.findViewById(R.id.styleRecyclerView);
        relatReduction = bottomview.findViewById(R.id.relat_reduction);
        tv_goodNum = bottomview.findViewById(R.id.tv_goodNum);
        if (canBuy) {
            tv_goodNum.setText("1");
            goodNum = 1;
        } else {
            tv_goodNum.setText("0");
            goodNum = 0;
        }

        // Uses the first cover image as the dialog thumbnail. With no covers, or an empty URL, the
        // image view keeps its layout default.
        if (bannerList != null && bannerList.size() > 0) {
            String url = bannerList.get(0).getUrl();
            if (AppUtil.isNotEmpty(url)) {
                Glide.with(this).load(url).into(iv_goodstyle);
            }
        }
        // These three views only need to be found before initDialogListener runs, which
        // showStyleDialog guarantees.
        framerAdd = bottomview.findViewById(R.id.framer_add);
        tvAddShopCar = bottomview.findViewById(R.id.tv_addShopCar);
        tvBuyNow = bottomview.findViewById(R.id.tv_buyNowdid);
    }


    /**
     * Dialog adapter with one row per sku group, each showing the group name and a four-column
     * grid of that group's options. Picks are kept in selectMap by group id. After each click, the
     * joined key is looked up in spuListMap to update the price, the stock text, canBuy and spuId
     * in the outer activity.
     */
    public class GoodChoosedStyleAdapter extends RecyclerView.Adapter<GoodChoosedStyleAdapter.ViewHolder> {

        private List<GoodDetails.DataBean.Spu> spuListBeanList;
        private List<GoodDetails.DataBean.SkuConfBean> data;
        private GoodDetailsActivity context;
        private LayoutInflater inflater;
        /**
         * Maps the sku string of each spu to that spu; the joined selection key is looked up here.
         */
        private Map<String, GoodDetails.DataBean.Spu> spuListMap = new HashMap<>();
        /**
         * Maps a group id to the option entries built from that group's children. Groups without
         * children have no entry.
         */
        private HashMap<Integer, List<ParameterEntity>> skuMap = new HashMap<>();
        /**
         * Maps a group id to its chosen option id. Being a TreeMap, it joins the key in sorted
         * order whatever order the user picks in; the keys are strings, so they sort as text and
         * "10" comes before "2".
         */
        private TreeMap<String, String> selectMap = new TreeMap<>();

        public GoodChoosedStyleAdapter(List<GoodDetails.DataBean.Spu> spuListBeanList, List<GoodDetails.DataBean.SkuConfBean> data, GoodDetailsActivity context) {
            this.data = data;
            this.context = context;
            this.spuListBeanList = spuListBeanList;
            inflater = LayoutInflater.from(context);
            // Both maps are filled once here from the lists passed in, so later changes to those
            // lists are not seen.
            initSpuListMap();
            newInitSkuMap();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.choosegood_adapter_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // Each pass reads the row at position rather than index i, so every pass binds the
            // same row. The adapter and listener set on the last pass are the ones that stay
            // attached.
            for (int i = 0; i < data.size(); i++) {

                String name = data.get(position).getName();
                if (AppUtil.isNotEmpty(name)) {
                    holder.tvTile.setText(name);
                    // The shared choosedStyle and the dialog header take the name of whichever
                    // group was bound most recently.
                    choosedStyle = name;
                    tv_choosedStyle.setText("已选择：" + choosedStyle);
                } else {
                    holder.tvTile.setText("");
                }

                int id = data.get(position).getId();
                // May be null for a group with no children, since newInitSkuMap adds no entry for
                // such a group.
                List<ParameterEntity> parameterEntities = skuMap.get(id);
                // Four options per grid row.
                GridLayoutManager manager = new GridLayoutManager(context, 4);

                holder.contentRecyclerView.setLayoutManager(manager);
                final GoodStyleContentAdapter styleAdapter = new GoodStyleContentAdapter(parameterEntities, context);
                holder.contentRecyclerView.setAdapter(styleAdapter);
                styleAdapter.setMyItemClickListener(new GoodStyleContentAdapter.OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int skuId, int pid, int position) {
                        StringBuilder builder = new StringBuilder();
                        // Marks the clicked cell and redraws this grid only; the other groups'
                        // grids are untouched.
                        styleAdapter.setSelectPosition(position);
                        styleAdapter.notifyDataSetChanged();

                        // A later pick in the same group overwrites the earlier one, so the map
                        // holds at most one option per group.
                        selectMap.put(String.valueOf(pid), String.valueOf(skuId));
                        // key 形如 "pid:skuId;pid:skuId"，与 spu 的 sku 字段对应
                        for (Map.Entry<String, String> entry : selectMap.entrySet()) {
                            builder.append(entry.getKey()).append(":")
                                    .append(entry.getValue()).append(";");
                        }

                        // Drops the trailing semicolon. For example, picks "1"→"3" and "2"→"5"
                        // build "1:3;2:5;" and become "1:3;2:5". The map is never empty here, so
                        // the cut never goes below zero length.
                        String key = builder.toString().substring(0, builder.length() - 1);
                        Log.i(TAG, "key=" + key);
                        // A key with no match, for instance while only some groups are chosen,
                        // gives null and leads to the not-buyable branch below.
                        GoodDetails.DataBean.Spu spu = spuListMap.get(key);
                        // Stays empty when no spu matched. It is only shown when the match also
                        // has stock.
                        String price = "";
                        if (spu != null) {
                            spu.getLevelPrice().entrySet();
                            // Keeps the largest level price, compared as numbers: "10.0" ranks
                            // above "9.9".
                            for (Map.Entry<String, String> entry : spu.getLevelPrice().entrySet()) {
                                String value = spu.getLevelPrice().get(entry.getKey());
                                // A level price that is not a number makes parseDouble throw
                                // NumberFormatException inside this click handler.
                                if (price.isEmpty() || Double.parseDouble(price) < Double.parseDouble(value)) {
                                    price = value;
                                }
                            }
                        }
                        if (spu != null) {
                            // Stock above 0 makes the combination buyable and records its spu id.
                            // Stock of 0 or less, or no match, clears canBuy and shows 0 as the
                            // quantity, while goodNum itself and the last price text stay
                            // unchanged.
                            if (spu.getStock() > 0) {
                                canBuy = true;
                                spuId = spu.getId();
                                tv_choosedMoney.setText("¥" + price);
                                tv_sufficient.setText("库存充足");
                            } else {
                                canBuy = false;
                                tv_goodNum.setText("0");
                                tv_sufficient.setText("库存不足");
                            }
                        } else {
                            canBuy = false;
                            tv_goodNum.setText("0");
                            tv_sufficient.setText("库存不足");
                        }
                    }
                });
            }

        }

        /**
         * For each sku group that has children, builds one enabled, selected ParameterEntity per
         * child, carrying the group id and the child's name and id, and stores the list under the
         * group id. The constructor calls this builder.
         */
        private void newInitSkuMap() {
            for (int i = 0; i < data.size(); i++) {
                List<GoodDetails.DataBean.SkuConfBean.ChildrenBean> children = data.get(i).getChildren();
                List<ParameterEntity> skuList = new ArrayList<>();
                int pid = data.get(i).getId();
                if (children != null && children.size() > 0) {
                    for (int c = 0; c < children.size(); c++) {
                        ParameterEntity parameterEntity = new ParameterEntity();
                        String name = children.get(c).getName();
                        parameterEntity.setPid(pid);
                        parameterEntity.setName(name);//素材名
                        parameterEntity.setSkuId(children.get(c).getId());
                        parameterEntity.setEnable(true);
                        parameterEntity.setSelected(true);
                        skuList.add(parameterEntity);
                    }
                    skuMap.put(pid, skuList);
                }
            }
        }

        /**
         * Groups the entries by the pid each child reports, creating the list for a pid on first
         * use and appending to it afterwards.
         */
        private void initSkuMap() {
            for (GoodDetails.DataBean.SkuConfBean skuConf : data) {
                for (int j = 0; j < data.size(); j++) {
                    int pid = skuConf.getChildren().get(j).getPid();
                    ParameterEntity parameterEntity = new ParameterEntity();
                    parameterEntity.setPid(pid);
                    parameterEntity.setName(skuConf.getChildren().get(j).getName());//素材名
                    parameterEntity.setSkuId(skuConf.getChildren().get(j).getId());
                    parameterEntity.setEnable(true);
                    parameterEntity.setSelected(true);
                    List<ParameterEntity> parameterEntities = skuMap.get(pid);
                    if (parameterEntities == null) {
                        parameterEntities = new ArrayList<>();
                        skuMap.put(pid, parameterEntities);
                    }
                    parameterEntities.add(parameterEntity);
                }
            }
        }


        /**
         * If two spus share a sku string, the one later in the list wins.
         */
        private void initSpuListMap() {
            for (int i = 0; i < spuListBeanList.size(); i++) {
                spuListMap.put(spuListBeanList.get(i).getSku(), spuListBeanList.get(i));
            }
            Log.e("", spuListMap.size() + "");
        }

        @Override
        public int getItemCount() {
            // One row per sku group.
            return data.size();
        }

        /**
         * Holds a row's title view and its option grid.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            RecyclerView contentRecyclerView;
            TextView tvTile;

            public ViewHolder(View itemView) {
                super(itemView);
                contentRecyclerView = itemView.findViewById(R.id.contentRecyclerView);
                tvTile = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chat callback from VP53Manager; the new message content is only logged.
     */
    @Override
    public void onNewMessage(String messageContent) {
        Log.i("52kf_hotWheels", " onNewMessage 新消息: " + messageContent);
    }

    /**
     * Called when unread chat messages are cleared; only the source type is logged.
     */
    @Override
    public void onUnreadMessageClear(String sourceType) {
        Log.i("52kf_hotWheels", "未读消息清空: " + sourceType);

    }
}
