/*
 * Lets the user pick a membership level and pay for it. On create it loads the level
 * configurations and the user's data, shows the nickname and fills a three-column grid. Tapping a
 * cell marks it, updates the title and price labels, records the chosen level and posts a behavior
 * report. The upgrade button then sends the chosen level to PayActivity, either with the level's
 * existing order code when its prePayType is 1 or 2, or with a code from a newly placed order.
 * Both payment paths finish this screen after starting PayActivity, and every network reply
 * arrives through an OkGo StringCallback.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.ChooseVipTypeAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.PlaceOrder;
import com.elsadex.HotWheels.entity.UpDateVip;
import com.elsadex.HotWheels.entity.UserReportEntity;
import com.elsadex.HotWheels.entity.VIPUser;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 升级会员
 */
public class UpgradeVipActivity extends BaseActivity implements View.OnClickListener {
    private Gson gson;
    private ImageView ivBack,ivPayrecord;
    private Button btUpgradeaccount;
    private TextView tv_price,tv_user,tv_taobaoThree,tv_title;
    private RecyclerView recyclerView;
    private final String TAG = UpgradeVipActivity.class.getSimpleName();

    /**
     * Level configurations from the preview reply; the grid adapter and the click handler both
     * index into this list by the same position.
     */
    private List<VIPUser.DataBean.LevelConfListBean> levelList;
    private VIPUser.DataBean.UserDTO userDTO;
    private int chooedColor,notChoosedColor;
    /**
     * Order code from the last successful place-order reply; the upgrade button only logs it and
     * reads selectLevelConfListBean to decide what to pay.
     */
    private String codeNum;
    private String money;
    private String levelDescription;
    private int level;
    /**
     * Stays null until a grid cell is tapped, so the upgrade button refuses with a toast until
     * then, even though item 0's values are preloaded in setAdapter.
     */
    private VIPUser.DataBean.LevelConfListBean selectLevelConfListBean;//选择的对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_vip);
        // initView must run first: it creates gson and finds the views that initListener and all
        // the callbacks use.
        initView();
        initListener();
        //初始化数据
        setPreview();

    }

    /**
     * Fetches the level list and the user's data; gson must already exist because the reply is
     * parsed with it.
     */
    private void setPreview() {
        OkGo.<String>get(API.getInstance().setPreview())//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        Log.e(TAG, "setPreview body:" + body);
                        VIPUser vipUser = gson.fromJson(body, VIPUser.class);
                        int code = vipUser.getCode();
                        // On any code other than 200, and on a failed request, no grid is built,
                        // so nothing can be selected and the upgrade button keeps showing its
                        // toast.
                        if (200 == code) {
                            levelList = vipUser.getData().getLevelConfList();
                            userDTO = vipUser.getData().getUserDto();
                            String nickname = userDTO.getNickname();
                            if (AppUtil.isNotEmpty(nickname)) {
                                tv_user.setText(nickname);//昵称
                            }
                            // A null or empty list builds no adapter, which protects the get(0)
                            // calls in setAdapter.
                            if (levelList != null && levelList.size() > 0) {
                                setAdapter(levelList);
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
     * Shows the levels three per row. The adapter also receives userDTO, so setPreview has to
     * assign it before calling here.
     */
    private void setAdapter(List<VIPUser.DataBean.LevelConfListBean> levelList) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(UpgradeVipActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        ChooseVipTypeAdapter adapter = new ChooseVipTypeAdapter(userDTO,levelList, UpgradeVipActivity.this);
        recyclerView.setAdapter(adapter);
        //处理默认选择效果
        levelDescription = levelList.get(0).getDescription();
        // Item 0's description, price and level are preloaded as the default while
        // selectLevelConfListBean stays null until a tap.
        money =  String.valueOf(levelList.get(0).getPrice());
        level = levelList.get(0).getLevel();
        adapter.setOnItemClickListener(new ChooseVipTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The adapter is told the new position and then redrawn in full, so the old cell
                // loses its mark and the new one gains it.
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();

                levelDescription = levelList.get(position).getDescription();
                // The labels change only for non-empty values; otherwise they keep their previous
                // text.
                if (AppUtil.isNotEmpty(levelDescription)){
                    tv_title.setText(levelDescription);
                }
                money = String.valueOf(levelList.get(position).getPrice());
                if (AppUtil.isNotEmpty(money)){
                    tv_price.setText(money);
                }
                level = levelList.get(position).getLevel();
                selectLevelConfListBean=levelList.get(position);
                // Every tap posts a report, so tapping the same cell twice reports twice.
                report(level, levelList.get(position).getPrePayType());
            }
        });
    }
    /**
     * Maps the prePayType to a behavior code: 0 gives 2, 1 gives 4 and any other value gives 5,
     * with the level as text in extend. For example, level 3 with type 1 posts behavior 4 and
     * extend "3".
     */
    private void report(int level,int type) {
        UserReportEntity entity = new UserReportEntity();
        if (type == 0){
            entity.setBehavior(2);
            entity.setExtend(level+"");
        }else if (type == 1){
            entity.setBehavior(4);
            entity.setExtend(level+"");
        }else {
            entity.setBehavior(5);
            entity.setExtend(level+"");
        }
        String json = gson.toJson(entity);
        // JSON is not declared in this class, so it is inherited through BaseActivity; the body is
        // the serialized report entity.
        RequestBody postBody = RequestBody.create(JSON, json);
        OkGo.<String>post(API.getInstance().getReport())//
                .tag(this)//
                .upRequestBody(postBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply is only logged, and a failed report changes nothing on screen.
                        String data = String.valueOf(response.body());
                        Log.i(TAG, "getHotCourse : data = " + data);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
    /**
     * 预支付
     * @param orderCode
     */
    private void setPrePayOrder(String orderCode,int prePayType,int level,String money) {
        // Pre-paid levels already carry an order code, so no order is placed. PayActivity receives
        // that code with type "3", the price and the prePayType, and this screen closes.
        Intent intent = new Intent(UpgradeVipActivity.this, PayActivity.class);
        intent.putExtra("code", orderCode);
        intent.putExtra("type", "3");
        intent.putExtra("money", money);
        intent.putExtra("prePayType", prePayType);
        startActivity(intent);
        finish();
    }
    /**
     * 创建订单
     * @param level
     * @param money
     */
    private void setOrder(int level,String money) {
        // Price and payPrice are both set to the same money string; for example, a level priced 99
        // sends price 99 and payPrice 99.
        UpDateVip upDateVip = new UpDateVip();
        upDateVip.setLevel(level);
        upDateVip.setPrice(money);
        upDateVip.setPayPrice(money);
        String json = gson.toJson(upDateVip);
        RequestBody postBody = RequestBody.create(JSON, json);
        OkGo.<String>post(API.getInstance().setPlaceOrder())//
                .tag(this)//
                .headers("Content-Type", "application/json")  //
                .upRequestBody(postBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e("",data);
                        PlaceOrder placeOrder = gson.fromJson(data, PlaceOrder.class);
                        int code = placeOrder.getCode();
                        Log.i(TAG, "code=" + code);
                        // Only a 200 reply moves on. PayActivity gets the new order code with type
                        // "2" and no prePayType extra; any other code leaves the screen open
                        // without a message.
                        if (200 == code) {
                            codeNum = placeOrder.getData().getCode();
                            Intent intent = new Intent(UpgradeVipActivity.this, PayActivity.class);
                            intent.putExtra("code", codeNum);
                            intent.putExtra("type", "2");
                            intent.putExtra("money", money);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only a failed request shows a toast; a reply with a non-200 code does
                        // not.
                        ToastUtils.shortMsg("网络错误");
                        super.onError(response);
                    }
                });
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        ivPayrecord.setOnClickListener(this);
        btUpgradeaccount.setOnClickListener(this);
    }

    private void initView() {
        gson = new Gson();
        chooedColor= ContextCompat.getColor(this, R.color.white);
        notChoosedColor= ContextCompat.getColor(this, R.color.notchoosedcolor);
        ivBack = findViewById(R.id.iv_back);
        ivPayrecord = findViewById(R.id.iv_payrecord);
        btUpgradeaccount = findViewById(R.id.bt_upgradeaccount);
        tv_price = findViewById(R.id.tv_price);
        tv_user = findViewById(R.id.tv_user);
        tv_taobaoThree = findViewById(R.id.tv_taobaoandbingxixiThree);
        recyclerView = findViewById(R.id.recyclerView);
        // The gap comes from a dimension resource and is applied by SpaceItemDecoration to every
        // grid cell.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.recycle_view_space); // 设置您的间隔距离
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        tv_title=findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_payrecord:
                //支付记录
                Intent intent2 = new Intent(UpgradeVipActivity.this, VipRecordActivity.class);
                startActivity(intent2);
                break;
            case R.id.bt_upgradeaccount:
                Log.i(TAG,"bt_upgradeaccount codeNum:"+codeNum);
                // Guards against pressing upgrade before any cell has been tapped.
                if (selectLevelConfListBean==null){
                    ToastUtils.shortMsg("请选择会员版本");
                    return;
                }
                int prePayType = selectLevelConfListBean.getPrePayType();
                // Types 1 and 2 skip order creation; every other value, 0 included, places a new
                // order through setOrder.
                if (prePayType==1||prePayType==2) {
                    //是预支付，直接去支付
                    setPrePayOrder(selectLevelConfListBean.getOrderCode(),prePayType,selectLevelConfListBean.getLevel(),selectLevelConfListBean.getPrice());
                }else {
                    //需要创建订单
                    setOrder(selectLevelConfListBean.getLevel(), selectLevelConfListBean.getPrice());
                }
                break;
        }
    }
    /**
     * Sets only the top offset of each item, so grid rows are separated vertically while the sides
     * and bottom get no added space.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space; // 在顶部添加间隔
        }
    }
}
