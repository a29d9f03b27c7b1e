/*
 * Changes the login password from a form with three fields. On tapping confirm, the click handler
 * checks that all three fields are filled, that both new entries pass CheckPassword's rule, and
 * that they match. Only then does updatePassword send the old and new passwords as a JSON PUT. The
 * old password reaches the request through the oldpassword field, not through a parameter. The
 * result is shown as a success or failure toast.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.my.UpdaPassword;
import com.elsadex.HotWheels.entity.my.UpdatePasswordEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.CheckPassword;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import okhttp3.RequestBody;

public class UpdateLoginPasswordActivity extends BaseActivity {

    private static String TAG = UpdateLoginPasswordActivity.class.getSimpleName();
    private ImageView iv_back;
    private TextView tv_title;
    private EditText ed_oldPassword;
    private EditText ed_newPassword;
    private EditText ed_againNewPassword;
    private Button bt_sure;
    /**
     * These are filled on each confirm tap. updatePassword reads oldpassword, so it must only run
     * after the handler has assigned it.
     */
    private String oldpassword;
    private String newPassword;
    private String againNewPassword;
    /**
     * Results of the password rule check for the latest tap. oldpasswordtrue is never assigned,
     * and the old password is not rule-checked.
     */
    private boolean oldpasswordtrue;
    private boolean newPasswordtrue;
    private boolean newAgainPasswordtrue;
    private Gson gson;
    private CheckPassword checkPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_password);
        initView();
    }

    private void initView() {
        checkPassword=new CheckPassword();
        gson = new Gson();
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
        ed_oldPassword = findViewById(R.id.ed_oldPassword);
        ed_newPassword = findViewById(R.id.ed_newPassword);
        ed_againNewPassword = findViewById(R.id.ed_againNewPassword);
        bt_sure = findViewById(R.id.bt_sure);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The checks run in a fixed order: all fields filled, both new entries pass the rule, then
        // both new entries are equal.
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldpassword = ed_oldPassword.getText().toString();
                newPassword = ed_newPassword.getText().toString();
                againNewPassword = ed_againNewPassword.getText().toString();


                // When any field fails isNotEmpty, the message is shown for the first field that
                // isEmpty reports, in the order old, new, confirm.
                if (!AppUtil.isNotEmpty(oldpassword) || !AppUtil.isNotEmpty(newPassword) || !AppUtil.isNotEmpty(againNewPassword)) {
                    if (AppUtil.isEmpty(oldpassword)) {
                        ToastUtils.shortMsg("请输入原密码");
                    } else if (AppUtil.isEmpty(newPassword)) {
                        ToastUtils.shortMsg("请输入新密码");
                    } else if (AppUtil.isEmpty(againNewPassword)) {
                        ToastUtils.shortMsg("请再次输入新密码");
                    }
                } else {
                    // Both entries are checked against the rule. If "abc" fails the rule, typing
                    // it twice shows the passwordstyle toast, and the mismatch check is never
                    // reached.
                    newPasswordtrue=checkPassword.checkPasswordRule(newPassword);
                    newAgainPasswordtrue=checkPassword.checkPasswordRule(againNewPassword);
                    if (newPasswordtrue && newAgainPasswordtrue) {
                        // The request is sent only when both entries pass the rule and are exactly
                        // equal (case-sensitive).
                        if (newPassword.equals(againNewPassword)) {
                            updatePassword(newPassword);
                        } else {
                            ToastUtils.shortMsg("两次密码输入不一致");
                        }
                    } else {
                        if (!newPasswordtrue) {
                            Toast.makeText(UpdateLoginPasswordActivity.this, R.string.passwordstyle, Toast.LENGTH_SHORT).show();
                        } else if (!newAgainPasswordtrue){
                            Toast.makeText(UpdateLoginPasswordActivity.this, R.string.passwordstyle, Toast.LENGTH_SHORT).show();
                        }

                    }


                }

            }
        });
    }

    /**
     * Builds the body from the new password and the oldpassword field set by the confirm handler.
     */
    private void updatePassword(String newPassword) {
        UpdatePasswordEntity updatePasswordEntity=new UpdatePasswordEntity();
        updatePasswordEntity.setLoginPasswd(newPassword);
        updatePasswordEntity.setOldLoginPasswd(oldpassword);
        String UpdatePassword_jsonStr = gson.toJson(updatePasswordEntity);
        // JSON is the media type inherited from BaseActivity. The entity is serialised with gson
        // and sent as the raw PUT body.
        RequestBody Update_body = RequestBody.create(JSON, UpdatePassword_jsonStr);
        OkGo.<String>put(API.getInstance().updatePassword())
                .tag(this)
                .upRequestBody(Update_body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String returnRoult= String.valueOf(response.body());
                        Log.e(TAG,returnRoult);
                        UpdaPassword updaPassword=gson.fromJson(returnRoult,UpdaPassword.class);
                        // Only code 200 counts as success. The form is not cleared and the screen
                        // stays open either way.
                        if (200==updaPassword.getCode()){
                            ToastUtils.shortMsg("密码修改成功");
                        }else {
                            ToastUtils.shortMsg("密码修改失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
}
