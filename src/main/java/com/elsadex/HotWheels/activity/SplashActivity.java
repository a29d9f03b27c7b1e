/*
 * Shows a splash screen with a countdown, then routes to the main screen or to login depending on
 * whether a token is saved. A worker thread sends messages to a main-thread Handler: 3, 2 and 1 at
 * one-second intervals, then a finish message one second later, about four seconds in all. The
 * finish message reads the stored token and starts MainActivity when it is non-empty and
 * LoginActivity otherwise, finishing the splash either way. onDestroy drops queued messages so
 * that none reach a destroyed activity.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.Splansh;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

//闪屏页
public class SplashActivity extends BaseActivity {
    private ImageView iv_bg;
    private final String TAG = SplashActivity.class.getSimpleName();
    private TextView tv_time;
    /**
     * Message codes: SETTIME carries the remaining seconds in obj, and TIMEFINISH ends the splash.
     */
    private static final int SETTIME=0x1;
    private static final int TIMEFINISH=0x2;
    private String  url;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SETTIME:
                    // obj is the boxed loop counter shown as text, e.g. 2 becomes "2".
                    String num= String.valueOf(msg.obj);
                    tv_time.setText(num);
                    break;
                case TIMEFINISH:
                    //闪屏页结束之后执行的代码
                    // A splash left with Back during the countdown opens nothing.
                    if (!isFinishing()) {
                        setSplansh();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        startCountdown();
    }

    private void setSplansh() {
        // The token is read from SharedPreferences; joinMain reads it again and still falls back
        // to login if it is empty there.
        String token=SharedPreferencesUtils.getString(getApplicationContext(),"token");
        if(AppUtil.isNotEmpty(token)){
            joinMain();
        }else{
            goLogin();
        }

    }

    /**
     * 进入主页面
     * */
    private void joinMain() {
        String token = SharedPreferencesUtils.getString(this, "token");
        if(AppUtil.isNotEmpty(token)) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else{
            goLogin();
        }
    }

    private void joinSplansh() {
        GetRequest<String> getConfigurationInformation=OkGo.<String>get(API.getInstance().setConfigurationInformation()).tag(this);
        getConfigurationInformation.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body= String.valueOf(response.body());
                Log.e("",body);
                Splansh splansh = new Gson().fromJson(body, Splansh.class);
                if(200==splansh.getCode()){
                    String homeImg=splansh.getData().getHomeImg();
                    if(AppUtil.isNotEmpty(homeImg)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (!isDestroyed()) {
                                Glide.with(SplashActivity.this).load(homeImg).into(iv_bg);
                            }
                        }
                        startCountdown();
                    }else{
                        goLogin();
                    }
                }else{
                    goLogin();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }


    private void startCountdown() {
        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
                // 每秒倒数一次,数到0时结束闪屏
                for (int i=3;i>=0;i--){
                    try {
                        Thread.sleep(1000);
                        if(i==0){
                            Message message=handler.obtainMessage();
                            message.what=TIMEFINISH;
                            handler.sendMessage(message);
                        }else{
                            Message message=handler.obtainMessage();
                            message.what=SETTIME;
                            message.obj=i;
                            handler.sendMessage(message);
                        }
                    }catch (InterruptedException e){
                        // An interrupted sleep is only logged, and the loop goes on with the next
                        // count, so the countdown simply runs shorter.
                        Log.e(TAG,e.getMessage().toString());
                    }
                }
            }
        };
        thread.start();
    }

    private void goLogin() {
        // Login starts from the application context, and the splash finishes so that it is not
        // left on the back stack.
        Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void initView() {
        iv_bg=findViewById(R.id.iv_bg);
        tv_time=findViewById(R.id.tv_time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every message, so all queued SETTIME and TIMEFINISH messages are
        // removed.
        handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed()) {
                Glide.with(this).pauseRequests();
            }
        }
    }
}
