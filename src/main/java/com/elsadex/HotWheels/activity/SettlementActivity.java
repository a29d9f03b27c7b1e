/*
 * Confirms a single-item order before payment. It takes a goods spu id and a quantity from the
 * launching intent, loads the user's addresses, and asks the server to price that item for the
 * chosen address. The first address in the list is used until the address screen returns another
 * one through onActivityResult, and each address change repeats the price request and rebuilds the
 * goods list. The pay button posts the same item and address to the order endpoint and opens
 * PayActivity with the returned pay code and the last price shown. gson is created in initView and
 * used by the network callbacks, so initView must run before initData.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.goods.SetPayAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.OrderPre;
import com.elsadex.HotWheels.entity.PrePayGood;
import com.elsadex.HotWheels.entity.SettleGood;
import com.elsadex.HotWheels.entity.adress.AdressList;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

//确认订单
public class SettlementActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tv_tietel;
    private ImageView iv_shopCar;
    private LinearLayout linearAddAdress;
    private LinearLayout linearChoosedAdress;
    private Gson gson;
    private static String TAG="SettlementActivity";
    private TextView tvSurePay;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_street;
    private TextView tv_allMoney;
    private RecyclerView recyclerView;
    /**
     * Addresses from the last successful address request; showAdress only ever displays the first
     * entry.
     */
    private List<AdressList.DataBean> adresslist;
    private SettleGood.DataBean dataBean;
    private List<SettleGood.DataBean.GoodsListBean> goodsList;
    /**
     * Total price text from the last pricing response; goPay forwards it to PayActivity, so it is
     * still null if no price has arrived.
     */
    private String payMoeey;
    private TextView tv_payMoney;
    /**
     * Raw spu id and quantity extras; getGoodMoney and goPay parse them with Integer.valueOf, so
     * both must hold decimal integers.
     */
    private String goodSpu;
    private String goodNum;
    /**
     * receiveAddress is the string form of the selected address id and receiveAddressId is the
     * parsed int; the pay button only proceeds when the int is above zero, and the no-address path
     * leaves it at 0.
     */
    private String receiveAddress;
    private String street;
    private String userName;
    private String userPhone;
    /**
     * Request code for the address screen started by addAdress; onActivityResult ignores every
     * other request code.
     */
    private static final int SETCODE=0x01;
    /**
     * The result code that the address screen finishes with when an address is chosen.
     */
    private static final int RESULT_CHOOSED=0x02;
    /**
     * 返回的支付code
     * **/
    private String payCode;
    private int receiveAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        // The extras are read before initData because the pricing request sent from its callback
        // needs them.
        Intent intent = getIntent();
        goodSpu= intent.getStringExtra("spu");
        goodNum= intent.getStringExtra("num");
        initView();
        initListener();
        initData();
    }

    /**
     * 获取地址
     * */
    private void initData() {
        // Like every request here it is tagged with the activity, which groups them for OkGo's
        // cancel-by-tag.
        GetRequest<String> getAdress=OkGo.<String>get(API.getInstance().getAdress()).tag(this);
        getAdress.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body= String.valueOf(response.body());
                Log.e("",body);
                AdressList adressReply = gson.fromJson(body, AdressList.class);
                // Any code other than 200 leaves the screen as laid out and sends no pricing
                // request; a network failure likewise only reaches the base onError.
                if(200==(adressReply.getCode())){
                   adresslist=adressReply.getData();
                    if(adresslist!=null&&adresslist.size()>0){
                        //显示选择的收货地址
                        showAdress();
                    }else{
                        // With no saved address, the add-address row replaces the chosen-address
                        // row, and the item is still priced with address id 0 so the totals
                        // appear.
                        linearAddAdress.setVisibility(View.VISIBLE);
                        linearChoosedAdress.setVisibility(View.GONE);
                        //0默认不存在地址
                        getGoodMoney(0);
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
     * 显示默认的收获地址
     * */
    private void showAdress() {
        // The first address is treated as the default; its id is kept both as a string for the
        // emptiness check below and as an int for requests.
        userName=adresslist.get(0).getName();
        userPhone=adresslist.get(0).getPhone();
        receiveAddress= String.valueOf(adresslist.get(0).getId());
        receiveAddressId= adresslist.get(0).getId();
        // The display street joins province, city, country and detail with no separator, e.g.
        // "Zhejiang", "Hangzhou", "Xihu", "No. 1 Road" gives "ZhejiangHangzhouXihuNo. 1 Road".
        street=adresslist.get(0).getProvince()+adresslist.get(0).getCity()+adresslist.get(0).getCountry()+adresslist.get(0).getDetail();
        tv_name.setText(userName);
        tv_phone.setText(userPhone);
        tv_street.setText(street);
        // Pricing needs a street, both extras and an address id. If only the street is missing, a
        // toast asks for an address; if an extra is missing, nothing happens.
        if(AppUtil.isNotEmpty(street)&&AppUtil.isNotEmpty(goodSpu)&&AppUtil.isNotEmpty(goodNum)&&AppUtil.isNotEmpty(receiveAddress)){
            getGoodMoney(receiveAddressId);
        }else if(AppUtil.isEmpty(street)){
            Toast.makeText(this,"请先设置收货地址",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据收货地址和商品数量和类别id,来获取商品信息
     * */
    private void getGoodMoney(int receiveAddressId) {
        // Integer.valueOf throws NumberFormatException when an extra is null or not a decimal
        // integer.
        int spuId= Integer.valueOf(goodSpu);
        int num=Integer.valueOf(goodNum);
        OrderPre orderPre=new OrderPre();
        // The body is one OrderPre holding a single Goods line with cleanCart false; goPay builds
        // an identical body for the order endpoint.
        orderPre.setCleanCart(false);
        orderPre.setReceiveAddressId(receiveAddressId);
        List<OrderPre.Goods> goods=new ArrayList<>();
        OrderPre.Goods item=new OrderPre.Goods();
        item.setGoodsSpuId(spuId);
        item.setNumber(num);
        goods.add(item);
        orderPre.setItemList(goods);
        String json=gson.toJson(orderPre);
        Log.e("SettlementActivity",json);
        // JSON comes from the BaseActivity hierarchy and sets the media type of the serialized
        // order body.
        RequestBody requestBody=RequestBody.create(JSON,json);
        PostRequest<String> orderPreRequest=OkGo.<String>post(API.getInstance().getOrderPre()).tag(this);
        orderPreRequest.upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body= String.valueOf(response.body());
                Log.e(TAG+"商品",body);
                SettleGood settleGood = gson.fromJson(body, SettleGood.class);
                // On 200 the price fills both the total and the pay-amount views, and the returned
                // goods list is handed to a new adapter; other codes only log.
                if(200==settleGood.getCode()){
                    dataBean=settleGood.getData();
                    if(dataBean!=null){
                        goodsList=dataBean.getGoodsList();
                        // String.valueOf keeps whatever getPrice returns as text, and this same
                        // text is later sent to PayActivity as the money extra.
                        payMoeey= String.valueOf(dataBean.getPrice());
                        if(AppUtil.isNotEmpty(payMoeey)){
                            tv_allMoney.setText(payMoeey);
                            tv_payMoney.setText(payMoeey);
                        }
                        setAdapter(goodsList);
                    }

                }else{
                    Log.e("SettlementActivity","");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(SettlementActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置数据
     * */
    private void setAdapter(List<SettleGood.DataBean.GoodsListBean> goodsList) {
        // A new layout manager and adapter are made on each pricing response, so an address change
        // replaces the whole list rather than updating it.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        SetPayAdapter setPayAdapter=new SetPayAdapter(this,goodsList);
        recyclerView.setAdapter(setPayAdapter);
        setPayAdapter.notifyDataSetChanged();

    }

    private void addAdress() {
        Intent intent=new Intent(SettlementActivity.this, ManagementAdressActivity.class);
        // The type extra "confrimOrder" is passed as spelled; the address screen's result comes
        // back to onActivityResult under SETCODE.
        intent.putExtra("type","confrimOrder");
        startActivityForResult(intent,SETCODE);

    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        iv_shopCar.setOnClickListener(this);
        linearAddAdress.setOnClickListener(this);
        linearChoosedAdress.setOnClickListener(this);
        tvSurePay.setOnClickListener(this);
    }

    private void initView() {
        gson=new Gson();
        ivBack=findViewById(R.id.iv_back);
        tv_tietel=findViewById(R.id.tv_title);
        tv_tietel.setText("确认订单");
        iv_shopCar=findViewById(R.id.iv_shoppingcart);
        linearAddAdress=findViewById(R.id.linear_addAdress);
        linearChoosedAdress=findViewById(R.id.linear_choosedAdress);
        tvSurePay=findViewById(R.id.tv_surePay);
        tv_name=findViewById(R.id.tv_name) ;
        tv_phone=findViewById(R.id.tv_phone) ;
        tv_street=findViewById(R.id.tv_street);
        tv_allMoney=findViewById(R.id.tv_allMoney);
        recyclerView=findViewById(R.id.recyclerView);
        tv_payMoney=findViewById(R.id.tv_payMoney);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // Both address rows open the same address screen, whether or not an address is shown.
            case R.id.linear_addAdress:
               addAdress();
                break;
            case R.id.linear_choosedAdress:
                addAdress();
                break;
            case R.id.tv_surePay:
                // receiveAddressId stays 0 until showAdress or onActivityResult sets it, so an
                // item priced without an address cannot be ordered.
                if(receiveAddressId>0) {
                    goPay();
                }else{
                    ToastUtils.shortMsg("请先添加收货地址");
                }
                break;
        }
    }

    /**
     * 请求支付
     * */
    private void goPay() {
        int spuId= Integer.valueOf(goodSpu);
        int num=Integer.valueOf(goodNum);
        OrderPre orderPre=new OrderPre();
        orderPre.setCleanCart(false);
        orderPre.setReceiveAddressId(receiveAddressId);
        List<OrderPre.Goods> goods=new ArrayList<>();
        OrderPre.Goods item=new OrderPre.Goods();
        item.setGoodsSpuId(spuId);
        item.setNumber(num);
        goods.add(item);
        orderPre.setItemList(goods);
        String json=gson.toJson(orderPre);
        Log.e("SettlementActivity",json);
        RequestBody requestBody=RequestBody.create(JSON,json);
        PostRequest<String> goOrderRequest=OkGo.<String>post(API.getInstance().getGoOrder()).tag(this);
        goOrderRequest.upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body= String.valueOf(response.body());
                Log.e("",body);
                PrePayGood prePayGood = gson.fromJson(body, PrePayGood.class);
                // A 200 with an empty pay code opens nothing and shows nothing; otherwise
                // PayActivity gets the code, type "1" and the last shown total.
                if(200==prePayGood.getCode()){
                    payCode=prePayGood.getData().getCode();
                    if(AppUtil.isNotEmpty(payCode)){
                        Intent intent=new Intent(SettlementActivity.this,PayActivity.class);
                        startActivity(intent.putExtra("code",payCode).putExtra("type","1").putExtra("money",payMoeey));
                    }
                }else{
                    Toast.makeText(SettlementActivity.this,"请确认",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "requestCode="+requestCode+"resultCode"+resultCode);
        switch (requestCode) {
            case SETCODE:
                // Only RESULT_CHOOSED carries an address; any other result, including leaving the
                // address screen without choosing, shows an error toast.
                if (resultCode == RESULT_CHOOSED) {
                     receiveAddress = data.getExtras().getString("receiveAddressId");
                    // The id fields are updated before the check below, so they change even when
                    // the display is not redrawn; a missing id extra makes Integer.valueOf throw.
                    receiveAddressId = Integer.valueOf(receiveAddress);
                     userName = data.getExtras().getString("userName");
                     userPhone = data.getExtras().getString("phone");
                     street=data.getExtras().getString("address");
                    if(AppUtil.isNotEmpty(receiveAddress)&&AppUtil.isNotEmpty(userName)&&AppUtil.isNotEmpty(userPhone)&&AppUtil.isNotEmpty(street)){
                        showChoosedAdress(receiveAddressId,userName,userPhone,street);
                    }
                }else {
                    ToastUtils.shortMsg("返回信息有误");
                }
                break;
        }
    }

    /**
     * 展示选择的收货地址
     */
    private void showChoosedAdress(int receiveAddressId, String userName, String userPhone, String street) {
        // The receiveAddress check below reads the field set in onActivityResult, not a parameter.
        // The chosen address replaces the add-address row that an empty list showed.
        linearAddAdress.setVisibility(View.GONE);
        linearChoosedAdress.setVisibility(View.VISIBLE);
        tv_name.setText(userName);
        tv_phone.setText(userPhone);
        tv_street.setText(street);
        if(AppUtil.isNotEmpty(street)&&AppUtil.isNotEmpty(goodSpu)&&AppUtil.isNotEmpty(goodNum)&&AppUtil.isNotEmpty(receiveAddress)){
            getGoodMoney(receiveAddressId);
        }else if(AppUtil.isEmpty(street)){
            Toast.makeText(this,"请先设置收货地址",Toast.LENGTH_SHORT).show();
        }
    }
}
