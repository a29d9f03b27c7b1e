/*
 * Loads, edits and saves the buyer's contract fields for the order code passed in the intent.
 * onCreate reads the code, binds the views and then starts a GET that fills the four fields when
 * the server answers 200 with data. The save button builds a DataBean from the fields and POSTs it
 * as JSON to the same endpoint the GET used. Both requests are tagged with the activity, and the
 * screen closes only after the server accepts a save.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.CodeEntity;
import com.elsadex.HotWheels.entity.my.ContactEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import okhttp3.RequestBody;

/**
 * 创建或修改合同: the buyer's fields of the contract of one level order ("levelOrderCode"),
 * filled from the saved contract when there is one. After a save the contract can be signed.
 */
public class EditContactActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EditContactActivity";
    private ImageView ivBack;
    private TextView tv_title;
    private EditText ed_contactName, ed_contactIdCard, ed_contactPhone, ed_contactAddress;
    private Button btSaveContact;
    private Gson gson;
    /**
     * Read once in onCreate and sent both as the GET parameter and inside the saved body, so both
     * requests refer to the same order.
     */
    private String levelOrderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact);
        // The code is read before initData runs because the load request sends it; a missing extra
        // leaves it null.
        levelOrderCode = getIntent().getStringExtra("levelOrderCode");
        initView();
        ivBack.setOnClickListener(this);
        btSaveContact.setOnClickListener(this);
        // Listeners are set only after initView has assigned the views, and the load starts last,
        // so a reply always writes into views that exist.
        initData();
    }

    private void initView() {
        gson = new Gson();
        ivBack = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("合同信息");
        ed_contactName = findViewById(R.id.ed_contactName);
        ed_contactIdCard = findViewById(R.id.ed_contactIdCard);
        ed_contactPhone = findViewById(R.id.ed_contactPhone);
        ed_contactAddress = findViewById(R.id.ed_contactAddress);
        btSaveContact = findViewById(R.id.bt_saveContact);
    }

    /**
     * 获取已保存的合同信息
     */
    private void initData() {
        OkGo.<String>get(API.getInstance().setContract()).tag(this)
                .params("levelOrderCode", levelOrderCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        Log.e(TAG, body);
                        ContactEntity contact = gson.fromJson(body, ContactEntity.class);
                        // Only a 200 reply that has a data object fills the form; any other reply
                        // leaves the fields empty or as the user typed them.
                        if (200 == contact.getCode() && contact.getData() != null) {
                            ed_contactName.setText(contact.getData().getName());
                            ed_contactIdCard.setText(contact.getData().getIdCard());
                            ed_contactPhone.setText(contact.getData().getPhone());
                            ed_contactAddress.setText(contact.getData().getAddress());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 保存合同
     */
    private void saveContact() {
        ContactEntity.DataBean contact = new ContactEntity.DataBean();
        contact.setLevelOrderCode(levelOrderCode);
        contact.setName(ed_contactName.getText().toString());
        contact.setIdCard(ed_contactIdCard.getText().toString());
        contact.setPhone(ed_contactPhone.getText().toString());
        contact.setAddress(ed_contactAddress.getText().toString());
        // All four fields are required; if any is empty the user gets a toast and no request is
        // sent.
        if (AppUtil.isEmpty(contact.getName()) || AppUtil.isEmpty(contact.getIdCard())
                || AppUtil.isEmpty(contact.getPhone()) || AppUtil.isEmpty(contact.getAddress())) {
            ToastUtils.shortMsg("请填写完整的合同信息");
            return;
        }
        // The body is the Gson JSON of the DataBean, levelOrderCode included, sent with the JSON
        // media type from BaseActivity.
        RequestBody body = RequestBody.create(JSON, gson.toJson(contact));
        OkGo.<String>post(API.getInstance().setContract()).tag(this).upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, data);
                        CodeEntity codeEntity = gson.fromJson(data, CodeEntity.class);
                        // Only code 200 closes the screen; any other code shows the server's
                        // message after the failure prefix, and the form stays open for another
                        // try.
                        if (200 == codeEntity.getCode()) {
                            ToastUtils.shortMsg("合同已保存");
                            finish();
                        } else {
                            ToastUtils.shortMsg("保存失败：" + codeEntity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.shortMsg("网络错误");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_saveContact:
                saveContact();
                break;
        }
    }
}
