/*
 * Signs a user in with either a phone number plus an SMS code, or a phone number plus a password,
 * switching between two panels on one screen. A single onClick switch reads the fields, checks
 * them for emptiness and calls getCode, getLogin or setPasswordLogin. Each of these sends a
 * request to an endpoint from API and parses the reply with the shared Gson. On a 200 login reply,
 * both login paths store the token, its validity, the avatar, nickname and level in shared
 * preferences. They also register the token as a common OkGo header for later requests, then open
 * MainActivity and close this screen. Other links open registration, password recovery or a web
 * view.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.CodeEntity;
import com.elsadex.HotWheels.entity.DeviceInfo;
import com.elsadex.HotWheels.entity.LoginEntity;
import com.elsadex.HotWheels.entity.LoginPassword;
import com.elsadex.HotWheels.entity.LoginUser;
import com.elsadex.HotWheels.entity.UserLogin;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.CountDownTimerUtils;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import okhttp3.RequestBody;

public class    LoginActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "LoginActivity";
    private LinearLayout linearPhoneLogin, linearPasswordLogin, registered;
    private Animation animation, animationN;
    //手机号登录
    private EditText ed_phoneNum, ed_VerificationCode;
    private Button bt_VerificationCode, bt_phoneLogin;
    private ImageView iv_phoneNumClear;
    //密码登录
    private Button bt_getNameAndPassword, bt_login;
    private EditText ed_name, ed_password;
    private ImageView iv_nameClear, iv_password;
    private TextView tv_password,tvYinsi,tvService;
    private Button bt_getVerificationCodeLogin;
    /**
     * Last values read from the input fields; every submit or send click re-reads them before use,
     * so stale values are never sent.
     */
    private String phoneNum, code, password, name;
    private static final int COUNTDOWN_OVER = 1;
    private static final int COUNTDOWN_TICK = 2;
    private TextThread threadText;
    /**
     * False while the password field is masked, matching the initial layout state.
     */
    private boolean showPwd = false;

    /**
     * Shared by every request body built and every reply parsed in this activity.
     */
    Gson gson = new Gson();


    /**
     * 倒计时
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNTDOWN_OVER:
                    String str1 = String.valueOf(msg.obj);
                    bt_VerificationCode.setText(str1);
                    bt_VerificationCode.setTextColor(getResources().getColor(R.color.white));
                    break;
                case COUNTDOWN_TICK:
                    String str2 = String.valueOf(msg.obj);
                    bt_VerificationCode.setText(str2);
                    bt_VerificationCode.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        threadText = new TextThread();
        // initView must precede initListener, because the listener setup dereferences every view
        // it looked up.
        initView();
        initListener();
    }


    public void initView() {
        linearPhoneLogin = findViewById(R.id.linearPhoneLogin);
        linearPasswordLogin = findViewById(R.id.linearPasswordLogin);
        //手机号登录
        ed_phoneNum = findViewById(R.id.ed_phoneNum);
        ed_VerificationCode = findViewById(R.id.ed_VerificationCode);
        iv_phoneNumClear = findViewById(R.id.iv_phoneNumClear);
        bt_VerificationCode = findViewById(R.id.bt_VerificationCode);
        bt_phoneLogin = findViewById(R.id.bt_phoneLogin);
        //密码登录
        bt_getNameAndPassword = findViewById(R.id.bt_getNameAndPassword);
        ed_name = findViewById(R.id.ed_name);
        ed_password = findViewById(R.id.ed_password);
        iv_nameClear = findViewById(R.id.iv_nameClear);
        iv_password = findViewById(R.id.iv_password);
        tv_password = findViewById(R.id.tv_password);
        bt_login = findViewById(R.id.bt_login);
        bt_getVerificationCodeLogin = findViewById(R.id.bt_getVerificationCodeLogin);
        registered = findViewById(R.id.linear_registered);
        tvYinsi = findViewById(R.id.tv_yinsi);
        tvService = findViewById(R.id.tv_service);
    }

    public void initListener() {
        bt_VerificationCode.setOnClickListener(this);
        bt_phoneLogin.setOnClickListener(this);
        bt_getNameAndPassword.setOnClickListener(this);
        iv_phoneNumClear.setOnClickListener(this);
        iv_nameClear.setOnClickListener(this);
        iv_password.setOnClickListener(this);
        tv_password.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        bt_getVerificationCodeLogin.setOnClickListener(this);
        registered.setOnClickListener(this);
        tvYinsi.setOnClickListener(this);
        tvService.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_VerificationCode:
                phoneNum = ed_phoneNum.getText().toString();
                // A blank phone number shows a prompt toast instead of requesting a code.
                if (AppUtil.isNotEmpty(phoneNum)) {
                    getCode(phoneNum);
                }else {
                    Toast.makeText(this, R.string.shuruphone, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_getNameAndPassword:
                // The visibility checks make repeated taps harmless for layout, but both
                // animations are reloaded and replayed on every tap: a scale on the outgoing phone
                // panel and a fade on the incoming password panel.
                if (linearPhoneLogin.getVisibility() == View.VISIBLE) {
                    linearPhoneLogin.setVisibility(View.GONE);
                }
                if (linearPasswordLogin.getVisibility() == View.GONE) {
                    linearPasswordLogin.setVisibility(View.VISIBLE);
                }
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
                linearPhoneLogin.startAnimation(animation);
                animationN = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
                linearPasswordLogin.startAnimation(animationN);

                break;
            case R.id.bt_getVerificationCodeLogin:

                // Mirror of the case above, using the reversed animation resources to bring the
                // phone panel back.
                if (linearPasswordLogin.getVisibility() == View.VISIBLE) {
                    linearPasswordLogin.setVisibility(View.GONE);
                }
                if (linearPhoneLogin.getVisibility() == View.GONE) {
                    linearPhoneLogin.setVisibility(View.VISIBLE);
                }

                animation = AnimationUtils.loadAnimation(this, R.anim.anim_scalef);
                linearPhoneLogin.startAnimation(animation);
                animationN = AnimationUtils.loadAnimation(this, R.anim.anim_alphaf);
                linearPasswordLogin.startAnimation(animationN);

                break;
            // Clearing resets the text and restores the prompt hint so the empty field still shows
            // what to type.
            case R.id.iv_phoneNumClear:
                ed_phoneNum.setText("");
                ed_phoneNum.setHint(R.string.shuruphone);
                break;
            // The name field carries the phone number for password login, since setPasswordLogin
            // sends it as the phone, so its hint reuses the phone prompt.
            case R.id.iv_nameClear:
                ed_name.setText("");
                ed_name.setHint(R.string.shuruphone);
                break;
            case R.id.bt_phoneLogin:
                phoneNum = ed_phoneNum.getText().toString();
                code = ed_VerificationCode.getText().toString();
                // The phone number is checked before the code, so with both empty only the phone
                // prompt appears; the returns end onClick just as break would.
                if (AppUtil.isNotEmpty(phoneNum)&& AppUtil.isNotEmpty(code)) {
                    getLogin(phoneNum, code);
                } else if(AppUtil.isEmpty(phoneNum)){
                    Toast.makeText(this, R.string.shuruphone, Toast.LENGTH_SHORT).show();
                    return;

                }else if(AppUtil.isEmpty(code)){
                    Toast.makeText(this, R.string.shurupassword, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.bt_login:
                name = ed_name.getText().toString();
                password = ed_password.getText().toString();
                // Same order as the phone login: the name is checked first, so with both blank
                // only the phone prompt is shown.
                if (AppUtil.isNotEmpty(name)&& AppUtil.isNotEmpty(password)) {
                    setPasswordLogin(name,password);
                }else if(AppUtil.isEmpty(name)){
                    Toast.makeText(this, R.string.shuruphone, Toast.LENGTH_SHORT).show();
                    return;
                }else if(AppUtil.isEmpty(password)){
                    Toast.makeText(this, R.string.shurupassword, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            // Password recovery and registration are separate screens started on top of this one,
            // so back returns here.
            case R.id.tv_password:
                startActivity(new Intent(this, GetPasswordActivity.class));
                break;
            case R.id.linear_registered:
                startActivity(new Intent(this, RegisteredActivity.class));
                break;
            case R.id.iv_password:
                // Delegates to the toggle that flips between masked and visible input.
                showOrHiddenPwdWithInputType();
                break;
            case R.id.tv_service:
                // Opens the in-app web view, passing the page address and screen title as the
                // extras named url and title.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "https://www.app.example/terms/fhl-ys.html")
                        .putExtra("title", "隐私政策"));
                break;
            case R.id.tv_yinsi:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "https://www.app.example/terms/fhlTerms.html")
                        .putExtra("title", "服务协议"));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the phone and password as a JSON body. On code 200 it saves the session and opens
     * MainActivity, any other code shows a login-failed toast, and a transport error shows a
     * request-failed toast.
     */
    private void setPasswordLogin( String name,String passwd) {
        LoginPassword loginPassword = new LoginPassword();
        loginPassword.setPhone(name);
        loginPassword.setLoginPasswd(passwd);
        String loginpassw = gson.toJson(loginPassword);
        // The serialized LoginPassword becomes the raw request body instead of form parameters.
        RequestBody body = RequestBody.create(JSON, loginpassw);
        OkGo.<String>post(API.getInstance().getloginPasswd())//
                .tag(this)//
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        LoginEntity loginEntity = gson.fromJson(data, LoginEntity.class);
                        int code = loginEntity.getCode();
                        // Only the top-level code is checked here; getData is dereferenced
                        // directly, so a 200 reply is expected to carry a data object.
                        if (code == 200) {
                            String tokens = loginEntity.getData().getToken();
                            LoginEntity.DataBean.UserBean user = loginEntity.getData().getUser();
                            // The derived fields are null when no user object came back, which
                            // keeps these lines from dereferencing it.
                            String levels = user == null ? null : String.valueOf(user.getLevel());
                            String  tokenValidity = String.valueOf(loginEntity.getData().getTokenValidity());
                            String nickname  = user == null ? null : user.getNickname();
                            String avatarUrl  = user == null ? null : user.getAvatarUrl();
                            // Session data is stored only when the token, the user and the
                            // validity are all present; otherwise nothing is saved, but the screen
                            // still moves on to MainActivity.
                            if (AppUtil.isNotEmpty(tokens)&&user!=null&&AppUtil.isNotEmpty(tokenValidity)) {
                                UserLogin.setUser(user);
                                SharedPreferencesUtils.setString(LoginActivity.this, "time",tokenValidity);
                                SharedPreferencesUtils.setString(LoginActivity.this, "token",tokens);
                                HttpHeaders headers = new HttpHeaders();
                                headers.put("token", tokens);
                                // Adding the token as a common header makes every later OkGo
                                // request carry it without each call setting it.
                                OkGo.getInstance().addCommonHeaders(headers);
                                SharedPreferencesUtils.setString(LoginActivity.this, "headUrl",avatarUrl);
                                SharedPreferencesUtils.setString(LoginActivity.this, "userName",nickname);
                                SharedPreferencesUtils.setString(LoginActivity.this, "level",levels);

                            }
                            // finish removes the login screen, so pressing back in MainActivity
                            // does not return here.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }else {
                            Toast.makeText(LoginActivity.this, R.string.loginfailed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure gets its own toast, distinct from a server reply
                        // with a non-200 code.
                        Toast.makeText(LoginActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * 明文密文切换
     */
    private void showOrHiddenPwdWithInputType() {
        // showPwd tracks the current mode, and each tap flips it.
        if (showPwd == false) {
            showPwd = true;
            // Setting the input type on each tap swaps how the current text is displayed without
            // clearing it.
            ed_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
        } else {
            showPwd = false;
            ed_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
        }
    }

    /**
     * Builds a LoginUser from the phone, the SMS code and device info, and posts it. Code 200
     * triggers the same session setup as password login, 303 or 304 show a bad-code toast, 305
     * shows a too-many-requests toast, and anything else shows login failed.
     */
    private void getLogin(String phoneNum,String code) {
        DeviceInfo deviceInfoS = new DeviceInfo();
        deviceInfoS.setOs(0);
        // The device identity prefers a stored oaid. Only when that is empty does it fall back to
        // AppUtil.getIMEI, and if that is empty too the device info carries neither id.
        String oaid = SharedPreferencesUtils.getString(this, "oaid");
        if (AppUtil.isEmpty(oaid)) {
            String android_id  = AppUtil.getIMEI(this);
            if (AppUtil.isNotEmpty(android_id)) {
                deviceInfoS.setImei(android_id);
            }
        }else {
            deviceInfoS.setOaid(oaid);
        }

        LoginUser loginUser = new LoginUser();
        loginUser.setCode(code);
        loginUser.setPhone(phoneNum);
        loginUser.setDevice(deviceInfoS);
        String loginJson = gson.toJson(loginUser);
        // The whole LoginUser, including the nested device object, is serialized into one JSON
        // body.
        RequestBody body = RequestBody.create(JSON, loginJson);
        OkGo.<String>post(API.getInstance().getLoginCode())//
                .tag(this)//
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());

                        LoginEntity loginEntity = gson.fromJson(data, LoginEntity.class);
                        int code = loginEntity.getCode();
                        // The success path duplicates setPasswordLogin, so a change to session
                        // storage must be made in both places.
                        if (code == 200) {
                            String tokens = loginEntity.getData().getToken();
                            LoginEntity.DataBean.UserBean user = loginEntity.getData().getUser();
                            String levels = user == null ? null : String.valueOf(user.getLevel());
                            String  tokenValidity = String.valueOf(loginEntity.getData().getTokenValidity());
                            String nickname  = user == null ? null : user.getNickname();
                            String avatarUrl  = user == null ? null : user.getAvatarUrl();
                            if (AppUtil.isNotEmpty(tokens)&&user!=null&&AppUtil.isNotEmpty(tokenValidity)) {
                                UserLogin.setUser(user);
                                SharedPreferencesUtils.setString(LoginActivity.this, "time",tokenValidity);
                                SharedPreferencesUtils.setString(LoginActivity.this, "token",tokens);
                                HttpHeaders headers = new HttpHeaders();
                                headers.put("token", tokens);
                                OkGo.getInstance().addCommonHeaders(headers);
                                SharedPreferencesUtils.setString(LoginActivity.this, "headUrl",avatarUrl);
                                SharedPreferencesUtils.setString(LoginActivity.this, "userName",nickname);

                                SharedPreferencesUtils.setString(LoginActivity.this, "level",levels);

                            }
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else if (code == 303 || code == 304) {
                            Toast.makeText(LoginActivity.this, R.string.registrationcodefailed, Toast.LENGTH_SHORT).show();
                        } else if (code == 305) {
                            Toast.makeText(LoginActivity.this, R.string.registercodetoomany, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, R.string.loginfailed, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(LoginActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();

                    }


                });

    }

    /**
     * Requests an SMS code for the phone number, which is passed as a query parameter. On 200 it
     * starts a countdown on the send button and shows a sent toast; 305 reports too many requests,
     * and any other code reports a send failure.
     */
    private void getCode(String phoneNum) {

        OkGo.<String>get(API.getInstance().getCode())//
                .tag(this)//
                .params("phone", phoneNum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String data = String.valueOf(response.body());
                        Log.e(TAG, "getCode onSuccess code=" + data);
                        CodeEntity codeEntity = gson.fromJson(data, CodeEntity.class);
                        int code = codeEntity.getCode();
                        if (200==code) {
                            // The timer runs 60000 ms in 1000 ms steps, which gives 60 one-second
                            // ticks bound to the send-code button.
                            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(getApplicationContext(), bt_VerificationCode, 60000, 1000);
                            countDownTimerUtils.start();
                            Toast.makeText(LoginActivity.this, R.string.codesend, Toast.LENGTH_SHORT).show();
                        }else if(305==code){
                            Toast.makeText(LoginActivity.this, R.string.registercodetoomany, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(LoginActivity.this, R.string.codesendfailure, Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The error body is logged before the generic request-failed toast is
                        // shown.
                        String data = String.valueOf(response.body());
                        Log.e(TAG, "getCode onError code=" + data);
                        Toast.makeText(LoginActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(threadText);
        }
    }

    /**
     * 倒计时线程
     */
    private class TextThread extends Thread {
        @Override
        public void run() {
            super.run();
            int time = 45;
            while (time >= 0) {
                try {
                    Thread.sleep(1000);
                    if (time == 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = COUNTDOWN_OVER;
                        msg.obj = "重新获取";
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = COUNTDOWN_TICK;
                        msg.obj = time + "秒";
                        handler.sendMessage(msg);
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    break;
                }
                time--;
            }
        }
    }


}
