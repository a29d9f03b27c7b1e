/*
 * Drives phone-based sign-up: the user enters a phone and password, asks the server for a
 * verification code, then submits phone, password and code to register. onClick reads the fields,
 * gates each action on local checks, and hands off to getCode or setRegister. Both send OkGo
 * requests whose callbacks parse the JSON reply with the shared Gson and branch on its numeric
 * code. A successful registration stores the token and profile in SharedPreferences and as a
 * common OkGo header before opening MainActivity. initView must run before initListener, since the
 * listeners attach to the views it looks up.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.CodeEntity;
import com.elsadex.HotWheels.entity.DeviceInfo;
import com.elsadex.HotWheels.entity.LoginEntity;
import com.elsadex.HotWheels.entity.UserLogin;
import com.elsadex.HotWheels.entity.UserRegister;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.CheckPassword;
import com.elsadex.HotWheels.utils.CountDownTimerUtils;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.RequestBody;

/**
 * 注册页面
 **/
public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
    private EditText ed_name;//账号、邮箱
    private ImageView ivNameClear;
    private EditText ed_password;//用户名、密码
    private EditText ed_VerificationCode;//验证码
    private Button btVerificationCode;//获取验证码
    private Button btSubmit;//注册用户
    /**
     * Hold the values last read from the input fields on a click; setRegister and getCode receive
     * them as arguments.
     */
    private String phone;
    private String password;
    private String code;
    private static final String TAG="RegisteredActivity";
    private Gson gson;
    private CheckPassword checkPassword;
    /**
     * Result of the password check for the latest click; it is computed from the password only on
     * submit.
     */
    private boolean ispassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        //初始化布局文件
        initView();
        //初始化控件监听
        initListener();
    }

    /**
     * 初始化控件监听事件
     */
    private void initListener() {
        ivNameClear.setOnClickListener(this);
        btVerificationCode.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
    }

    /**
     * 初始化布局文件
     */
    private void initView() {
        ed_name = findViewById(R.id.ed_name);
        ivNameClear = findViewById(R.id.iv_nameClear);
        ed_password = findViewById(R.id.ed_password);
        ed_VerificationCode = findViewById(R.id.ed_VerificationCode);
        btVerificationCode = findViewById(R.id.bt_VerificationCode);
        btSubmit = findViewById(R.id.bt_submit);
        gson = new Gson();
        checkPassword=new CheckPassword();
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nameClear://清除文本内容
                ed_name.setText("");
                break;
            case R.id.bt_VerificationCode://获取验证码
                phone = ed_name.getText().toString();
                password=ed_password.getText().toString();
                // Because this is set to true, the password does not affect this branch: the code
                // is requested whenever the phone field is non-empty, and the else branch can only
                // show the phone toast.
                ispassword= true;
                if (AppUtil.isNotEmpty(phone)&&ispassword){
                    getCode(phone);//获取验证码
                }else {
                    if (AppUtil.isEmpty(phone)){
                        Toast.makeText(RegisteredActivity.this,R.string.shuruphone,Toast.LENGTH_SHORT).show();
                    }else if((!ispassword)){
                        Toast.makeText(RegisteredActivity.this,R.string.passwordstyle,Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bt_submit://注册用户
                phone = ed_name.getText().toString();
                password=ed_password.getText().toString();
                code=ed_VerificationCode.getText().toString();
                // Only the password goes through CheckPassword; phone and code are checked just
                // for emptiness.
                ispassword= checkPassword.checkPasswordRule(password);
                // The checks run in the order phone, password, then code, so only the first
                // missing or invalid field gets a toast.
                if (AppUtil.isNotEmpty(phone)&&ispassword&&AppUtil.isNotEmpty(code)){
                    setRegister(phone,password,code);
                }else {
                    if (AppUtil.isEmpty(phone)){
                        Toast.makeText(RegisteredActivity.this,R.string.shuruphone,Toast.LENGTH_SHORT).show();
                    }else if((!ispassword)){
                        Toast.makeText(RegisteredActivity.this,R.string.passwordstyle,Toast.LENGTH_SHORT).show();
                    }else if(AppUtil.isEmpty(code)){
                        Toast.makeText(RegisteredActivity.this,R.string.shurucode,Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * 注册
     * @param phone
     * @param password
     * @param code
     */
    private void setRegister(String phone, String password, String code) {
        //根据用户型号生产的唯一识别数据
        DeviceInfo device = new DeviceInfo();
        device.setOs(0);
        // A stored oaid is preferred, and IMEI is looked up only when no oaid is saved; if both
        // are empty the device carries only the os value of 0.
        String oaid = SharedPreferencesUtils.getString(this, "oaid");//oaid设备识别码
        if (AppUtil.isEmpty(oaid)) {
            String IMEI = AppUtil.getIMEI(this);
            if (AppUtil.isNotEmpty(IMEI)) {
                device.setImei(IMEI);//IMEI
            }
        } else {
            device.setOaid(oaid);
        }
        UserRegister data = new UserRegister();
        data.setPhone(phone);
        data.setLoginPasswd(password);
        data.setCode(code);
        data.setDevice(device);//唯一识别数据
        // The whole UserRegister, including the nested device, is serialized to JSON and posted as
        // the raw request body rather than as form parameters.
        String json = gson.toJson(data);
        RequestBody body = RequestBody.create(JSON, json);
        // Tagging the request with this activity lets OkGo cancel it by that tag.
        PostRequest<String> request = OkGo.<String>post(API.getInstance().setRegister()).tag(this);
        request.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                LoginEntity loginEntity = gson.fromJson(data, LoginEntity.class);
                // The code field in the reply body, not the HTTP status, picks the branch below;
                // for example, a body with code 450 shows the account-exists toast and closes the
                // screen.
                int code = loginEntity.getCode();
                Log.i(TAG, "setRegister: code= "+code);
                if (200 == code) {
                    //注册成功
                    Toast.makeText(RegisteredActivity.this, R.string.registeredsuccessfully, Toast.LENGTH_SHORT).show();
                    //保存用户信息
                    String token = loginEntity.getData().getToken();
                    LoginEntity.DataBean.UserBean user = loginEntity.getData().getUser();
                    // Level, nickname and avatar fall back to null when the reply has no user, so
                    // these reads never dereference a missing user.
                    String level = user == null ? null : String.valueOf(user.getLevel());
                    String tokenValidity = String.valueOf(loginEntity.getData().getTokenValidity());
                    String nickName = user == null ? null : user.getNickname();
                    String avatarUrl = user == null ? null : user.getAvatarUrl();
                    // Profile data is saved only when a token, a user object and a validity value
                    // are all present; otherwise nothing is stored, but MainActivity is still
                    // opened.
                    if (AppUtil.isNotEmpty(token) && user != null && AppUtil.isNotEmpty(tokenValidity)) {
                        UserLogin.setUser(user);//保存用户信息
                        SharedPreferencesUtils.setString(RegisteredActivity.this, "time", tokenValidity);//用户信息剩余时间
                        SharedPreferencesUtils.setString(RegisteredActivity.this, "token", token);//唯一识别数据
                        HttpHeaders headers = new HttpHeaders();
                        headers.put("token", token);
                        // Registering the token as a common header makes every later OkGo request
                        // carry it.
                        OkGo.getInstance().addCommonHeaders(headers);
                        SharedPreferencesUtils.setString(RegisteredActivity.this, "headUrl", avatarUrl);//头像
                        SharedPreferencesUtils.setString(RegisteredActivity.this, "userName", nickName);//昵称
                        SharedPreferencesUtils.setString(RegisteredActivity.this, "level", level);//等级
                    }
                    startActivity(new Intent(RegisteredActivity.this, MainActivity.class));
                    finish();
                } else if (450 == code) {//账号已存在
                    Toast.makeText(RegisteredActivity.this, R.string.accountalreadyexists, Toast.LENGTH_SHORT).show();
                    // Unlike the code errors below, an existing account closes the screen instead
                    // of letting the user retry.
                    finish();
                }else if (303 == code || 304 == code) {//验证码不合规 | 验证码失效
                    // The screen stays open, so the user can request a new code or retype it.
                    Toast.makeText(RegisteredActivity.this, R.string.registrationcodefailed, Toast.LENGTH_SHORT).show();
                } else if (305 == code) {//注册过于频繁
                    Toast.makeText(RegisteredActivity.this, R.string.registercodetoomany, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisteredActivity.this, R.string.registrationfailed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(RegisteredActivity.this,R.string.qingqiushibai,Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * 获取验证码
     * @param phone
     */
    private void getCode(String phone) {
        // The phone is sent as a query parameter on a GET request.
        GetRequest<String> request = OkGo.<String>get(API.getInstance().getCode()).tag(this);
        request.params("phone", phone).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                CodeEntity codeEntity = gson.fromJson(data, CodeEntity.class);
                int code = codeEntity.getCode();
                Log.i(TAG, "getCode: onSuccess code=" + code);
                if (200 == code) {//发送成功
                    //验证码计时器
                    new CountDownTimerUtils(getApplicationContext(), btVerificationCode, 60000, 1000).start();
                    Toast.makeText(RegisteredActivity.this, R.string.codesend, Toast.LENGTH_SHORT).show();
                } else if (305 == code) {//发送过于频繁
                    Toast.makeText(RegisteredActivity.this, R.string.registercodetoomany, Toast.LENGTH_SHORT).show();
                } else {//发送失败
                    Toast.makeText(RegisteredActivity.this, R.string.codesendfailure, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.i(TAG, "getCode: onError code=" + code);
                Toast.makeText(RegisteredActivity.this,R.string.qingqiushibai,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
