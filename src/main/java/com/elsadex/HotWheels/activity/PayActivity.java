/*
 * Collects payment for an order code passed in the launching Intent. The user picks Alipay or
 * WeChat Pay, and the confirm button then calls one of six request methods, chosen by that pick
 * and by the "type" extra ("1", "2" or "3"). Each method posts a JSON PayEntiy to setGoodPay or
 * setPay. An Alipay reply carries an order string that is run through the Alipay SDK on a worker
 * thread, and its result comes back through mHandler as a toast. A WeChat reply fills a PayReq
 * that is sent through the WeChat SDK, with a refresh receiver kept registered until the activity
 * is destroyed.
 */
package com.elsadex.HotWheels.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.AliPay;
import com.elsadex.HotWheels.entity.PayEntiy;
import com.elsadex.HotWheels.entity.WeiXinPayEntiy;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.PayResult;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.RequestBody;

public class PayActivity extends BaseActivity {

    private static final String TAG = "PayActivity";
    private TextView tv_money;
    private RelativeLayout relative_AliPay;
    private RelativeLayout relative_WeiXinPay;
    //标记选中的支付方式
    private ImageView iv_choosedWeiXinpay,iv_choosedAlipay;
    /**
     * Starts true, so confirming without tapping either row pays by Alipay; the two row listeners
     * flip it and swap the checked and unchecked images.
     */
    private boolean isAlipay = true;//标记类型
    private ImageView iv_back;
    private Button bt_surePay;
    private Gson gson;
    private IWXAPI iwxapi;
    private BroadcastReceiver wxReceiver;

    private String codeNum;//订单编号code
    private String type;
    private String money;
    /**
     * Read from the "prePayType" extra, with 0 when it is absent; only the two type "3" methods
     * put it into the request.
     */
    private int prePayType = 0;//申请裁缝时的type
    /**
     * These are the payType values written into PayEntiy: 1 for Alipay, 2 for WeChat.
     */
    private int TYPE_PAY_ALIPAY = 1;
    private int TYPE_PAY_WECHAT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        Intent intent = getIntent();
        //传递进来的是下单的单编号
        codeNum = intent.getStringExtra("code");
        // Compared only with "1", "2" and "3"; a null or any other value makes the confirm button
        // do nothing.
        type = intent.getStringExtra("type");
        money = intent.getStringExtra("money");
        //申请裁缝时使用的参数
        prePayType = intent.getIntExtra("prePayType",0);

        // The extras must be read before initView, because initView shows money.
        initView();
        initListener();
    }

    private void initListener() {
        //支付宝支付
        relative_AliPay.setOnClickListener(v -> {
            iv_choosedAlipay.setImageResource(R.drawable.surepay);
            iv_choosedWeiXinpay.setImageResource(R.drawable.notpay);
            isAlipay = true;
        });
        //微信支付
        relative_WeiXinPay.setOnClickListener(v -> {
            iv_choosedAlipay.setImageResource(R.drawable.notpay);
            iv_choosedWeiXinpay.setImageResource(R.drawable.surepay);
            isAlipay = false;
        });

        //确认支付
        bt_surePay.setOnClickListener(v -> {
            Log.i(TAG,"codeNum:"+codeNum+" , type:"+type+" ,prepayType:"+prePayType);
            // Nothing is sent unless AppUtil.isNotEmpty accepts codeNum. Type "1" goes to
            // setGoodPay, and types "2" and "3" go to setPay, with "3" also sending prePayType.
            if (AppUtil.isNotEmpty(codeNum)) {
                if (isAlipay) {
                    if ("2".equals(type)) {
                        setAliPay();
                    } else if ("1".equals(type)){
                        setGoodAliPay();
                    }else if ("3".equals(type)){
                        prePayVipByAliPay();
                    }
                } else {
                    if ("2".equals(type)) {
                        setWeixinPay();
                    } else if ("1".equals(type)){
                        setGoodsWeixinPay();
                    }else if ("3".equals(type)){
                        prePayByWeixinPay();
                    }
                }
            }
        });

        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * {
     * "code": "",
     * "message": "",
     * "data": "签名"
     * }
     */
    private void setGoodAliPay(){
        // Type "1" with Alipay: posts {payType 1, code} as JSON to setGoodPay, where JSON is the
        // media type handed to RequestBody.create.
        PayEntiy entiy = new PayEntiy();
        entiy.setPayType(TYPE_PAY_ALIPAY);
        entiy.setCode(codeNum);
        String json = gson.toJson(entiy);
        //创建json类型的请求体
        RequestBody body = RequestBody.create(JSON, json);

        OkGo.<String>post(API.getInstance().setGoodPay())
                .headers("Content-Type","application/json")//json请求参数一定要有这个
                .tag(this)
                .upRequestBody(body)//在body里面
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, data);
                        // A reply code of 200 passes the data string to setAliPayData; any other
                        // code ends with a log line and no toast.
                        AliPay aliPayReply = gson.fromJson(data, AliPay.class);
                        int code = aliPayReply.getCode();
                        Log.e(TAG, "alipay request==" + code);
                        if (200 == code) {
                            String orderInfo = aliPayReply.getData();
                            setAliPayData(orderInfo);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.shortMsg("支付失败");
                    }
                });
    }

    /**
     * 申请裁缝使用微信支付
     */
    private void prePayByWeixinPay() {
        // Same as setWeixinPay, except that prePayType is added to the body for type "3".
        PayEntiy entiy = new PayEntiy();
        entiy.setPayType(TYPE_PAY_WECHAT);
        entiy.setCode(codeNum);
        entiy.setPrePayType(prePayType);
        String json = gson.toJson(entiy);
        //创建json类型的请求体
        RequestBody body = RequestBody.create(JSON, json);

        OkGo.<String>post(API.getInstance().setPay())
                .headers("Content-Type", "application/json")//json请求参数一定要有这个
                .tag(this)
                .upRequestBody(body)//在body里面
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        // An empty body or a non-200 code shows the failure toast; a 200 reply
                        // whose data is null ends with no message.
                        if (AppUtil.isNotEmpty(data)) {
                            Log.i(TAG, "setWeixinPay returns=" + data);
                            WeiXinPayEntiy weiXinPayReply = gson.fromJson(data, WeiXinPayEntiy.class);
                            int code = weiXinPayReply.getCode();
                            if (200 == code) {
                                WeiXinPayEntiy.DataBean weiXinPayEntiy = weiXinPayReply.getData();
                                if (weiXinPayEntiy != null) {
                                    setWeiXinPayData(weiXinPayEntiy);
                                }
                            }else {
                                ToastUtils.shortMsg("支付失败");
                            }
                        }else {
                            ToastUtils.shortMsg("支付失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.shortMsg("支付失败");
                    }
                });
    }

    /**
     * 微信支付
     */
    private void setWeixinPay() {

        // Type "2" with WeChat: posts {payType 2, code} to setPay and sends the returned fields to
        // WeChat.
        PayEntiy entiy = new PayEntiy();
        entiy.setPayType(TYPE_PAY_WECHAT);
        entiy.setCode(codeNum);
        String json = gson.toJson(entiy);
        //创建json类型的请求体
        RequestBody body = RequestBody.create(JSON, json);


        OkGo.<String>post(API.getInstance().setPay())

                .headers("Content-Type", "application/json")//json请求参数一定要有这个
                .tag(this)
                .upRequestBody(body)//在body里面
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        if (AppUtil.isNotEmpty(data)) {
                            Log.i(TAG, "setWeixinPay returns=" + data);
                            WeiXinPayEntiy weiXinPayReply = gson.fromJson(data, WeiXinPayEntiy.class);
                            int code = weiXinPayReply.getCode();
                            if (200 == code) {
                                WeiXinPayEntiy.DataBean weiXinPayEntiy = weiXinPayReply.getData();
                                if (weiXinPayEntiy != null) {
                                    setWeiXinPayData(weiXinPayEntiy);
                                }
                            }else {
                                ToastUtils.shortMsg("支付失败");
                            }
                        }else {
                            ToastUtils.shortMsg("支付失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.shortMsg("支付失败");
                    }
                });
    }

    /**
     * 购物单支付
     */
    private void setGoodsWeixinPay() {
        // Type "1" with WeChat: the same flow as setWeixinPay, but posted to setGoodPay.
        PayEntiy entiy = new PayEntiy();
        entiy.setPayType(TYPE_PAY_WECHAT);
        entiy.setCode(codeNum);
        String json = gson.toJson(entiy);
        //创建json类型的请求体
        RequestBody body = RequestBody.create(JSON, json);


        OkGo.<String>post(API.getInstance().setGoodPay())

                .headers("Content-Type", "application/json")//json请求参数一定要有这个
                .tag(this)
                .upRequestBody(body)//在body里面
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        if (AppUtil.isNotEmpty(data)) {
                            Log.i(TAG, "weiXinGoodPay returns=" + data);
                            WeiXinPayEntiy weiXinPayReply = gson.fromJson(data, WeiXinPayEntiy.class);
                            int code = weiXinPayReply.getCode();
                            if (200 == code) {
                                WeiXinPayEntiy.DataBean weiXinPayEntiy = weiXinPayReply.getData();
                                if (weiXinPayEntiy != null) {
                                    setWeiXinPayData(weiXinPayEntiy);
                                }
                            }else {
                                ToastUtils.shortMsg("支付失败");
                            }
                        }else {
                            ToastUtils.shortMsg("支付失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.shortMsg("支付失败");
                    }
                });
    }

    /**
     * The WeChat API handle is created and registered with the appid taken from the server reply,
     * not a constant, so each attempt uses whatever app id the server returns.
     */
    private void setWeiXinPayData(WeiXinPayEntiy.DataBean weiXinPayEntiy) {
        //微信支付
        iwxapi = WXAPIFactory.createWXAPI(this, weiXinPayEntiy.getAppid(), true);
        iwxapi.registerApp(weiXinPayEntiy.getAppid());
        // One receiver at a time: the one of an earlier attempt goes, the last goes at destroy.
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
        // The receiver captures this attempt's reply, so when the refresh action is received it
        // registers again with the latest appid.
        registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                iwxapi.registerApp(weiXinPayEntiy.getAppid());
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        //向微信发送支付请求
        PayReq requst = new PayReq();
        requst.appId = weiXinPayEntiy.getAppid();//appid
        requst.partnerId = weiXinPayEntiy.getPartnerid();//商户号
        requst.prepayId = weiXinPayEntiy.getPrepayid();//预支付交易会话ID
        requst.nonceStr = weiXinPayEntiy.getNoncestr();//随机字符串
        requst.timeStamp = String.valueOf(weiXinPayEntiy.getTimestamp());//时间戳
        requst.packageValue = weiXinPayEntiy.getPackageX();
        requst.sign = weiXinPayEntiy.getSign();//签名
        // The return value of sendReq is not checked, and this activity itself shows no WeChat
        // outcome.
        iwxapi.sendReq(requst);

    }

    /**
     * 申请裁缝支付宝
     */
    private void prePayVipByAliPay(){
        // Type "3" with Alipay: posts {payType 1, code, prePayType} to setPay and hands a 200
        // reply's data to setAliPayData.
        PayEntiy entiy = new PayEntiy();
        entiy.setPayType(TYPE_PAY_ALIPAY);
        entiy.setCode(codeNum);
        entiy.setPrePayType(prePayType);
        String json = gson.toJson(entiy);
        //创建json类型的请求体
        RequestBody body = RequestBody.create(JSON, json);

        OkGo.<String>post(API.getInstance().setPay())
                .headers("Content-Type", "application/json")//json请求参数一定要有这个
                .tag(this)
                .upRequestBody(body)//在body里面
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        AliPay aliPayReply = gson.fromJson(data, AliPay.class);
                        int code = aliPayReply.getCode();
                        Log.e(TAG, "alipay request==" + code);
                        if (200 == code) {
                            String orderInfo = aliPayReply.getData();
                            setAliPayData(orderInfo);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.shortMsg("支付失败");
                    }
                });

    }

    /**
     * 支付宝回调    "data": "签名"
     */
    private void setAliPay() {
        // Type "2" with Alipay: posts {payType 1, code} to setPay; the reply's data string is the
        // order info that the Alipay SDK takes.
        PayEntiy entiy = new PayEntiy();
        entiy.setPayType(TYPE_PAY_ALIPAY);
        entiy.setCode(codeNum);
        String json = gson.toJson(entiy);
        //创建json类型的请求体
        RequestBody body = RequestBody.create(JSON, json);

        OkGo.<String>post(API.getInstance().setPay())
                .headers("Content-Type","application/json")//json请求参数一定要有这个
                .tag(this)
                .upRequestBody(body)//在body里面
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, data);
                        AliPay aliPayReply = gson.fromJson(data, AliPay.class);
                        int code = aliPayReply.getCode();
                        Log.e(TAG, "alipay request==" + code);
                        if (200 == code) {
                            String orderInfo = aliPayReply.getData();
                            setAliPayData(orderInfo);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.shortMsg("支付失败");
                    }
                });
    }

    /**
     * 支付宝支付     "data": "签名"
     */
    private void setAliPayData(String orderInfo) {
        // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread; the
        // result map is handed to mHandler so that the toasts are shown on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * This is the only message code that mHandler acts on; any other code falls through to the
     * default branch and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.shortMsg("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.shortMsg("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.shortMsg("支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.shortMsg("网络异常");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtils.shortMsg("重复请求");
                    } else {
                        ToastUtils.shortMsg("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // If no WeChat attempt was made, wxReceiver is still null and nothing is unregistered.
        super.onDestroy();
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
    }

    /**
     * 获取控件
     */
    private void initView() {
        // gson is created here, so the requests, which all call it, depend on initView having run;
        // a null or empty money shows as blank text.
        gson = new Gson();

        iv_back = findViewById(R.id.iv_back);
        tv_money = findViewById(R.id.tv_money);
        relative_AliPay = findViewById(R.id.relative_AliPay);
        relative_WeiXinPay = findViewById(R.id.relative_WeiXinPay);
        if (AppUtil.isNotEmpty(money)){
            tv_money.setText(money);
        }else {
            tv_money.setText("");
        }


        iv_choosedAlipay = findViewById(R.id.iv_choosedAlipay);
        iv_choosedWeiXinpay = findViewById(R.id.iv_choosedWeiXinpay);
        bt_surePay = findViewById(R.id.bt_surePay);
    }
}
