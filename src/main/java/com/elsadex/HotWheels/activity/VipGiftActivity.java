/*
 * Sends the user to a customer-service chat run by VP53Manager. On create it registers this
 * activity as the message callback under the stored visitor ID and opens the chat automatically on
 * the first visit with a greeting. A tap on the main frame reopens the chat without messages, and
 * the back icon closes the screen. New-message notices are parsed into LastMsg. showExitDialog
 * builds a centered quit dialog that closes the activity after confirmation.
 */
package com.elsadex.HotWheels.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.wusanservice.LastMsg;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.SPUtils;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * vip 礼包
 */
public class VipGiftActivity extends BaseActivity implements MessageCallback {
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private ImageView iv_back;
    private FrameLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_wei_xin);
        view = (FrameLayout) findViewById(R.id.view);
        iv_back = findViewById(R.id.iv_back);
        // The callback is keyed by the visitor ID read from SPUtils and turned into text with
        // String.valueOf, so when no ID is stored the default value given here is used.
        VP53Manager.getInstance().registerMessageCallback(String.valueOf(SPUtils.get("visitorID", "")), this);
        // The chat opens by itself with the greeting only while the stored flag is empty or "0";
        // the flag is set to "1" once it has opened.
        String first_contact_service = SharedPreferencesUtils.getString(this, "first_contact_service");
        if (AppUtil.isEmpty(first_contact_service) || "0".equals(first_contact_service)) {
            WebProphetMessage message = new WebProphetMessage();
            // The greeting text comes from the giveBigGift string resource and is passed to the
            // chat as a one-item list.
            message.setMsg(getResources().getString(R.string.giveBigGift));
            message.setType("1");
            List<WebProphetMessage> messageList = new ArrayList<>();
            messageList.add(message);
            VP53Manager.getInstance().startChatActivity("KF_CODE_PLACEHOLDER", "1", "", this, messageList);
            SharedPreferencesUtils.setString(this, "first_contact_service", "1");
        }
        // Tapping the frame opens the same chat with null instead of a message list, so the
        // greeting is sent only with the automatic first opening.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开客服聊天页面
                VP53Manager.getInstance().startChatActivity("KF_CODE_PLACEHOLDER", "1", "", VipGiftActivity.this, null);

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onNewMessage(String message) {
        Log.i("52kf_hotWheels", " onNewMessage 新消息: " + message);
        Gson gson = new Gson();
        // Parses the notice as JSON into LastMsg to read its unread total; a new Gson is created
        // for each notice.
        LastMsg lastMsg = gson.fromJson(message, LastMsg.class);
        if (lastMsg.getUnreadTotalNum() > 0) {
            String title = "单商家咨询 (" + lastMsg.getUnreadTotalNum() + ")";
        }
    }

    @Override
    public void onUnreadMessageClear(String message) {
        // Only logs the notice; the screen is not changed.
        Log.i("52kf_hotWheels", "未读消息清空: " + message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true for the home item consumes it, so it neither closes the screen nor
        // reaches the base class; other items go to super.
        switch (item.getItemId()) {
            case android.R.id.home:

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // 在这里处理返回按钮被点击的逻辑
        super.onBackPressed();
    }

    /**
     * Builds a full-width dialog in the center of the screen with a transparent frame style.
     * Cancel only dismisses it, while Confirm dismisses it and then finishes the activity; a touch
     * outside also dismisses it.
     */
    private void showExitDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_quit_dialog, null);
        //创建dialog
        final Dialog dialog = new Dialog(this,
                R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获取Dialog的Window属性
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置显示位置
        window.setGravity(Gravity.CENTER);
        //设置宽高属性
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //取消按钮
        Button btnCancel = view.findViewById(R.id.dialog_btn_cancel);
        //确认退出
        Button btnConfirm = view.findViewById(R.id.dialog_btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // The width and height are written into params above, and this call applies them to the
        // dialog window before it is shown.
        dialog.onWindowAttributesChanged(params);
        dialog.show();
    }
}
