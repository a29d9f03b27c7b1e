/*
 * Resets a forgotten login password in three server calls. The code button asks for an SMS code
 * for the typed phone. Submit validates the form, then posts phone, code and device to the SMS
 * login endpoint, and the token in a 200 answer authorises a PUT of the new password. Each step
 * starts only from the success callback of the step before it, and each failure ends the chain
 * with a toast.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.CodeEntity;
import com.elsadex.HotWheels.entity.DeviceInfo;
import com.elsadex.HotWheels.entity.LoginEntity;
import com.elsadex.HotWheels.entity.LoginUser;
import com.elsadex.HotWheels.entity.my.UpdatePasswordEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.CheckPassword;
import com.elsadex.HotWheels.utils.CountDownTimerUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import okhttp3.RequestBody;

/**
 * Recovers the login password: the SMS code of the phone proves the owner (getLoginCode gives a
 * token), and updatePassword sets the new password with that token. Then back to login.
 */
public class GetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private EditText ed_phoneNum, ed_VerificationCode, ed_newPassword, ed_againNewPassword;
    private Button bt_VerificationCode, bt_submit;
    /**
     * Holds the password rule the new password must pass before any request is made.
     */
    private CheckPassword checkPassword = new CheckPassword();
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        ed_phoneNum = findViewById(R.id.ed_phoneNum);
        ed_VerificationCode = findViewById(R.id.ed_VerificationCode);
        ed_newPassword = findViewById(R.id.ed_newPassword);
        ed_againNewPassword = findViewById(R.id.ed_againNewPassword);
        bt_VerificationCode = findViewById(R.id.bt_VerificationCode);
        bt_submit = findViewById(R.id.bt_submit);
        iv_back.setOnClickListener(this);
        bt_VerificationCode.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone text is read on every click, back included, because both request paths need
        // it.
        String phone = ed_phoneNum.getText().toString();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_VerificationCode:
                if (AppUtil.isEmpty(phone)) {
                    Toast.makeText(this, R.string.shuruphone, Toast.LENGTH_SHORT).show();
                } else {
                    getCode(phone);
                }
                break;
            case R.id.bt_submit:
                String code = ed_VerificationCode.getText().toString();
                String newPassword = ed_newPassword.getText().toString();
                // Checks run in order and stop at the first failure: phone present, code present,
                // new password passing checkPasswordRule, then both password boxes equal. Only
                // then does a request go out.
                if (AppUtil.isEmpty(phone)) {
                    Toast.makeText(this, R.string.shuruphone, Toast.LENGTH_SHORT).show();
                } else if (AppUtil.isEmpty(code)) {
                    Toast.makeText(this, R.string.shurucode, Toast.LENGTH_SHORT).show();
                } else if (!checkPassword.checkPasswordRule(newPassword)) {
                    Toast.makeText(this, R.string.passwordstyle, Toast.LENGTH_SHORT).show();
                } else if (!newPassword.equals(ed_againNewPassword.getText().toString())) {
                    Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                } else {
                    checkCode(phone, code, newPassword);
                }
                break;
        }
    }

    private void getCode(String phone) {
        OkGo.<String>get(API.getInstance().getCode())
                .tag(this)
                .params("phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed only for its code: 200 means the SMS was sent, 305
                        // means too many requests, and anything else is a generic failure.
                        int code = gson.fromJson(response.body(), CodeEntity.class).getCode();
                        if (200 == code) {
                            // On success the code button goes to CountDownTimerUtils with a 60000
                            // ms total and a 1000 ms step, which is 60 ticks of one second.
                            new CountDownTimerUtils(getApplicationContext(), bt_VerificationCode, 60000, 1000).start();
                            Toast.makeText(GetPasswordActivity.this, R.string.codesend, Toast.LENGTH_SHORT).show();
                        } else if (305 == code) {
                            Toast.makeText(GetPasswordActivity.this, R.string.registercodetoomany, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GetPasswordActivity.this, R.string.codesendfailure, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(GetPasswordActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * newPassword is final so the anonymous callback can carry it on to updatePassword once the
     * code is accepted.
     */
    private void checkCode(String phone, String code, final String newPassword) {
        DeviceInfo device = new DeviceInfo();
        // The login body also names the device: os 0 and the IMEI that AppUtil reads for this
        // context.
        device.setOs(0);
        device.setImei(AppUtil.getIMEI(this));
        LoginUser loginUser = new LoginUser();
        loginUser.setPhone(phone);
        loginUser.setCode(code);
        loginUser.setDevice(device);
        OkGo.<String>post(API.getInstance().getLoginCode())
                .tag(this)
                .upRequestBody(RequestBody.create(JSON, gson.toJson(loginUser)))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoginEntity loginEntity = gson.fromJson(response.body(), LoginEntity.class);
                        if (200 == loginEntity.getCode()) {
                            // A 200 reply holds a token under getData(); it is passed straight on
                            // and this screen does not store it.
                            updatePassword(loginEntity.getData().getToken(), newPassword);
                        } else if (303 == loginEntity.getCode() || 304 == loginEntity.getCode()) {
                            Toast.makeText(GetPasswordActivity.this, R.string.registrationcodefailed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GetPasswordActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(GetPasswordActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends only the new password, as loginPasswd, authorised by the token header obtained in
     * checkCode; the phone is not part of this body.
     */
    private void updatePassword(String token, String newPassword) {
        UpdatePasswordEntity updatePasswordEntity = new UpdatePasswordEntity();
        updatePasswordEntity.setLoginPasswd(newPassword);
        OkGo.<String>put(API.getInstance().updatePassword())
                .tag(this)
                .headers("token", token)
                .upRequestBody(RequestBody.create(JSON, gson.toJson(updatePasswordEntity)))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (200 == gson.fromJson(response.body(), CodeEntity.class).getCode()) {
                            Toast.makeText(GetPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                            // The screen closes only on 200; on any other code it stays open, and
                            // submitting again runs the whole code check once more.
                            finish();
                        } else {
                            Toast.makeText(GetPasswordActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport error at any of the three steps shows the same
                        // request-failed toast.
                        Toast.makeText(GetPasswordActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
