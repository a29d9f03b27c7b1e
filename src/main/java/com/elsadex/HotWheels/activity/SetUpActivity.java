/*
 * Runs the settings screen: it asks for storage permission, wires every settings row to one shared
 * click handler, and asks the server whether a build newer than the installed version code exists.
 * The server reply is kept in fields (download URL, description, force flag, can-update flag), and
 * the update row later passes those fields to UpdateAppUtils. Logout and account cancellation both
 * delete the stored "token" entry and finish all activities through ActivityManage. Cancellation
 * first needs confirmation in a full-screen dialog whose two buttons send their clicks back into
 * the same onClick, and then a DELETE request that returns code 200.
 */
package com.elsadex.HotWheels.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.my.Cancellation;
import com.elsadex.HotWheels.entity.my.UpdateApp;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.ActivityManage;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.MyDialog;
import com.elsadex.HotWheels.utils.PackageUtils;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

/**
 * Acts as the click listener both for its own rows and for the dialog buttons, so onClick tells
 * them apart only by view id.
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SetUpActivity";

    /**
     * 申请App所需要的相关权限
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 请求码
     */
    private static final int REQUEST_PERMISSION_CODE = 100;
    private ImageView iv_backs;
    /**
     * tv_cancel and tv_determine stay null until showDialog inflates the dialog layout, and each
     * call to showDialog replaces them.
     */
    private TextView tv_title,tv_cancel,tv_determine;
    private Button bt_sures;
    private RelativeLayout relativeCancellation; //注销
    private RelativeLayout relative_LoginPasswords; //登录密码
    private RelativeLayout relative_tradPasswords; //交易密码
    private RelativeLayout relative_clearCaches;
    private RelativeLayout relative_Adresss;
    private RelativeLayout pelative_feedbacks;
    private RelativeLayout relative_updates;
    private RelativeLayout relative_aboutWes;

    private RelativeLayout pelativeYinsi;
    private RelativeLayout pelativeSerivce;

    private TextView tv_appVersion;
    private String updateTitle = "版本升级";
    /**
     * Stays false until queryApp gets a 200 reply with a higher version code, so tapping the
     * update row before the reply arrives shows the "no upgrade" toast.
     */
    private boolean isCanUpdate = false;
    private String apkUrl;
    private String updateContent;
    /**
     * Holds the cancellation dialog most recently built by showDialog; onClick checks it for null
     * and isShowing before dismissing it.
     */
    private MyDialog dialog;
    private boolean isForceUpdate;
    private Gson gson;
    /**
     * Installed version code, sent as the versionCode query parameter and compared with the
     * server's version code.
     */
    private int appNum;
    private UpdateApp.DataBean upatBean;
    private String updareNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        // The permission request runs asynchronously, so the rest of onCreate runs before the user
        // answers.
        setAppUpdate();
        // Must run before queryApp, because initView creates the Gson instance that the query
        // callback uses to parse the reply.
        initView();
        initListener();
        appNum = PackageUtils.getVersionCode(this);
        updareNum = PackageUtils.getVersionName(this);
        if(AppUtil.isNotEmpty(updareNum)){
            tv_appVersion.setText(updareNum);
        }else{
            tv_appVersion.setText("");
        }
        // When the version code is zero or less, no query is made and isCanUpdate stays false, so
        // the update row only shows the toast.
        if(appNum > 0){
            queryApp();
        }
    }

    /**
     * Sends a GET with the installed version code and parses the body into UpdateApp on success.
     * Only code 200 with non-null data fills the update fields. For example, installed 5 against
     * server 7 sets isCanUpdate to true, and server 5 sets it to false.
     */
    private void queryApp() {
        OkGo.<String>get(API.getInstance().queryApp())
                .params("versionCode", appNum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        Log.e(TAG,body);
                        // Parses the body with the Gson created in initView.
                        UpdateApp updateApp = gson.fromJson(body,UpdateApp.class);
                        if(200 == (updateApp.getCode())){
                            upatBean = updateApp.getData();
                            // When data is null, the URL, description, force flag and isCanUpdate
                            // all keep their earlier values.
                            if(upatBean != null){
                                apkUrl = upatBean.getResourceUrl();//下载地址
                                updateContent = upatBean.getVersionDesc();//版本描述
                                isForceUpdate = upatBean.isIsForceUpdate();//是否强制更新，true代表强制
                                int versionCode = upatBean.getVersionCode();//版本号
                                // The comparison is strict: an equal server version counts as no
                                // update.
                                if (appNum < versionCode) {
                                    isCanUpdate = true;
                                }else{
                                    //暂无可升级版本
                                    isCanUpdate = false;
                                }
                                // Reads the label from the installed package rather than from the
                                // server reply, so it always shows the running version.
                                updareNum = PackageUtils.getVersionName(SetUpActivity.this);
                                if(AppUtil.isNotEmpty(updareNum)){
                                    tv_appVersion.setText(updareNum);
                                }else{
                                    tv_appVersion.setText("");
                                }

                            }
                        }else{
                            //无法升级
                            isCanUpdate = false;
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only passes the error on to the base callback, so isCanUpdate keeps its
                        // earlier value, which is false on first load.
                        super.onError(response);
                    }
                });
    }

    /**
     * Creates the Gson parser and looks up every view that initListener and the callbacks use; the
     * dialog buttons are looked up later in showDialog.
     */
    private void initView() {
        gson = new Gson();
        iv_backs = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设置");
        bt_sures = findViewById(R.id.bt_sure);
        relativeCancellation = findViewById(R.id.relative_cancellation);
        relative_LoginPasswords = findViewById(R.id.relative_LoginPassword);
        relative_tradPasswords = findViewById(R.id.relative_tradPassword);
        relative_clearCaches = findViewById(R.id.relative_clearCache);
        relative_Adresss = findViewById(R.id.relative_Adress);
        pelative_feedbacks = findViewById(R.id.pelative_feedback);
        relative_updates = findViewById(R.id.relative_update);
        relative_aboutWes = findViewById(R.id.relative_aboutWe);
        pelativeYinsi = findViewById(R.id.pelative_yinsi);
        pelativeSerivce = findViewById(R.id.pelative_serivce);
        tv_appVersion = findViewById(R.id.tv_appVersion);
    }

    private void initListener() {
        iv_backs.setOnClickListener(this);
        bt_sures.setOnClickListener(this);
        relative_LoginPasswords.setOnClickListener(this);
        relative_tradPasswords.setOnClickListener(this);
        relative_clearCaches.setOnClickListener(this);
        relative_Adresss.setOnClickListener(this);
        pelative_feedbacks.setOnClickListener(this);
        relative_updates.setOnClickListener(this);
        relative_aboutWes.setOnClickListener(this);
        pelativeYinsi.setOnClickListener(this);
        pelativeSerivce.setOnClickListener(this);
        relativeCancellation.setOnClickListener(this);
    }

    /**
     * Handles screen rows and dialog buttons in one switch keyed on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                break;
            // The DELETE request is asynchronous, so the dialog closes at once, whether the server
            // later accepts or rejects the cancellation.
            case R.id.tv_determine:
                cancellation();
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                break;
            // Logout is local only: it removes the stored token and closes every activity, with no
            // server call.
            case R.id.bt_sure:
                //退出登录
                SharedPreferencesUtils.deleteContent(this, "token");
                // The token is deleted first, so no screen that opens later can read it.
                ActivityManage.finishAllActivity();
                break;
            case R.id.relative_cancellation:
                // Tapping the row while the dialog is open closes it; otherwise a new dialog is
                // built.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }else{
                    showDialog();
                }
                break;
            case R.id.relative_LoginPassword:
                //登录密码
                startActivity(new Intent(this,UpdateLoginPasswordActivity.class));
                break;
            case R.id.relative_Adress:
                //管理收货地址
                startActivity(new Intent(this,ManagementAdressActivity.class));
                break;
            case R.id.pelative_feedback:
                //反馈
                startActivity(new Intent(this, ComplaintAdviceActivity.class));
                break;
            case R.id.relative_update:
                // Depends on isCanUpdate, which only the queryApp callback sets.
                if(isCanUpdate){
                    updateApp();
                }else{
                    Toast.makeText(this,"暂无可升级版本",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relative_aboutWe:
                //关于我们
                startActivity(new Intent(this,AboutMeActivity.class));
                break;
            case R.id.pelative_yinsi:
                //隐私权限
                startActivity(new Intent(this,WebViewActivity.class)
                        .putExtra("url","https://www.provider.example/terms/privacy.html")
                        .putExtra("title","隐私权限"));
                break;
            case R.id.pelative_serivce:
                //服务协议
                startActivity(new Intent(this,WebViewActivity.class)
                        .putExtra("url","https://www.provider.example/terms/service.html")
                        .putExtra("title","服务协议"));
                break;
        }
    }

    /**
     * Inflates the confirmation layout, sets this activity as the listener of both buttons, shows
     * the dialog, and then enlarges its window. The new size is written back only after show(),
     * onto the attributes already read from the dialog window.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.cancellationdialog_layout, null);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_determine = view.findViewById(R.id.tv_determine);
        //取消
        tv_cancel.setOnClickListener(this);
        //确定
        tv_determine.setOnClickListener(this);
        dialog = new MyDialog(SetUpActivity.this, 0, 0, view, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.show();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();       //获取窗口管理器
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        Window window = getWindow();
        // Takes the width and height in pixels of the default display.
        attributes.width = defaultDisplay.getWidth();    //宽度充满屏幕
        attributes.height = defaultDisplay.getHeight();    //高度充满屏幕
        // 隐藏系统状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 宽高填充整个屏幕
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Sends a DELETE tagged with this activity, so OkGo can cancel it by that tag. A reply with
     * code 200 clears the token and finishes all activities; any other code shows the
     * "cancellation failed" toast, and network errors only go to the base callback.
     */
    private void cancellation() {
        OkGo.<String>delete(API.getInstance().updateUser())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        Cancellation cancellation = gson.fromJson(body,Cancellation.class);
                        if(200 == cancellation.getCode()){
                            SharedPreferencesUtils.deleteContent(SetUpActivity.this, "token");
                            ActivityManage.finishAllActivity();
                        }else{
                            ToastUtils.shortMsg("注销失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 检查并申请存储权限
     */
    private void setAppUpdate() {
        // The runtime check runs only on API levels above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            // 写入权限未允许时动态申请
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE
                );
            }

        }

    }
    /**
     * Builds the download settings, with Wi-Fi check, MD5 check, notification icon and the
     * server's force flag, and hands them to UpdateAppUtils with the URL and description saved by
     * queryApp. All listeners here are empty, so download progress and the MD5 result have no
     * effect on this screen.
     */
    private void updateApp() {
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setNotifyImgRes(R.mipmap.fhllogo);
        updateConfig.setForce(isForceUpdate);

        UiConfig uiConfig = new UiConfig();
        //是否强制更新
        if (!isForceUpdate) {
            //不强制更新
            uiConfig.setUiType("PLENTIFUL");
        }
        UpdateAppUtils
                .getInstance()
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
                    public void onFinish() {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .update();
    }

    /**
     * Only logs the answer to the request from setAppUpdate; a denial does not change any state in
     * this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {

            // 打印各个权限申请的结果
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }

        }
    }
}
