/*
 * Application entry point that sets up process-wide services once at startup: Umeng analytics, the
 * update helper, API, the OkGo HTTP client, toasts, SPUtils storage, the VP53 chat SDK and an OAID
 * lookup. setOkGo builds one OkHttp client with a token interceptor and common headers, and OkGo
 * then uses it for every request. The VP53 SDK and the OAID lookup report their results through
 * callbacks, so their follow-up work happens after onCreate returns.
 */
package com.elsadex.HotWheels.base;

import android.app.Application;
import android.util.Log;

import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.httpService.OkTokenInterceptor;
import com.elsadex.HotWheels.utils.AppMd5;
import com.elsadex.HotWheels.utils.OAIDHelper;
import com.elsadex.HotWheels.utils.SPUtils;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import update.UpdateAppUtils;

public class MyApplication extends Application {

    private final String TAG = "MyApplication";

    @Override
    public void onCreate() {

        super.onCreate();


        //友盟统计
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        UpdateAppUtils.init(this);


        API.init(this);
        setOkGo();
        ToastUtils.init(this);
        //本地数据配置
        SPUtils.init(getApplicationContext(), "53SDK");


        VP53Manager.getInstance().initSDK("", Config.arg, Config.ISDEBUG, this, new InitCallback() {
            @Override
            public void onInitSuccess() {
                Log.i(Config.TAG, "初始化成功");//需要初始化成功后再弹起sdk
                // Push registration sits inside the success callback, so it happens only once SDK
                // initialisation has succeeded.
                VP53Manager.getInstance().registerPush("","");
            }

            @Override
            public void onInitError(String reason) {
                Log.i(Config.TAG, "初始化失败: " + reason);
            }
        });


        OAIDHelper oaidHelper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
            @Override

            public void onIdsAvalid(String oaid) {
                // The OAID arrives asynchronously; it is logged together with its MD5 and saved
                // under the "oaid" preference key.
                Log.i(TAG,"aoid" +oaid + "  ,oaidMd5:" + AppMd5.encryptionMD5(oaid.getBytes()));
                SharedPreferencesUtils.setString(getApplicationContext(), "oaid",oaid);
                //区分唯一 ID
            }
        });
        // Throwable is caught, so any failure of the OAID lookup, including Errors, is only logged
        // and application start continues.
        try {
            oaidHelper.getDeviceIds(getApplicationContext());
            //oaid 获取调用，oaid 监听到结果才能异步回调
        } catch (Throwable e) {
            Log.e("Apllication oaidHelper", String.valueOf(e.getMessage()), e);
        }

    }

    private void setOkGo() {
        // The token is read once here, so the common header carries the token that was stored at
        // launch.
        String token = SharedPreferencesUtils.getString(this, "token");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //拦截器
        builder.addInterceptor(new OkTokenInterceptor());
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", token);
        headers.put(Config.CONTENT_TYPE_KEY, Config.CONTENT_TYPE_JSON);
        headers.put("app-key", Config.APP_KEY);
        headers.put("os", "0");


        // A read timeout of 20000 ms, which is 20 seconds; OkGo also gets a retry count of 3 and
        // NO_CACHE, so every request goes to the network.
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        //其他统一的配置
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setRetryCount(3)
                .addCommonHeaders(headers)
                .setCacheMode(CacheMode.NO_CACHE);
    }


}
