/*
 * Runs a customer-service consult screen on the 53KF chat library. It registers for message events
 * under the saved visitor id, opens the chat screen with one pre-sent text message when the
 * consult button is tapped, and shows the unread count in the toolbar title. Both Back and the
 * home arrow lead to a confirmation dialog. On confirm, the chat service is quit, and the activity
 * finishes only after the quit succeeds.
 */
package com.elsadex.HotWheels.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.Base53KFActivity;
import com.elsadex.HotWheels.entity.wusanservice.LastMsg;
import com.elsadex.HotWheels.utils.SPUtils;
import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//单商家咨询
public class SingleBusinessActivity extends Base53KFActivity implements MessageCallback {

    /**
     * The layout and the title are supplied to Base53KFActivity through these overrides.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_business;
    }

    @Override
    protected String getTitleText() {
        return "单商家咨询";
    }

    @Override
    protected void initView() {
        // Enables the toolbar's home arrow, whose android.R.id.home click is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Callbacks are registered under the visitorID stored in SPUtils, or an empty id if none
        // is stored; this activity then receives onNewMessage and onUnreadMessageClear.
        VP53Manager.getInstance().registerMessageCallback(String.valueOf(SPUtils.get("visitorID", "")), this);

        Button consult = findViewById(R.id.btn_consult);
        consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //预发图文消息
                WebProphetMessage prophetMessage = new WebProphetMessage();
                prophetMessage.setImg("https://www.53kf.com/main.PNG");
                prophetMessage.setMsg("这是预发图文消息");
                prophetMessage.setType("1");

                //只预发图片消息
                WebProphetMessage prophetMessage2 = new WebProphetMessage();
                prophetMessage2.setImg("https://www.53kf.com/main.PNG");
                prophetMessage2.setType("1");

                //预发纯文本消息
                WebProphetMessage prophetMessage3 = new WebProphetMessage();
                prophetMessage3.setMsg("这是预发纯文本信息");
                prophetMessage3.setType("1");
                List<WebProphetMessage> prophetMessages = new ArrayList<>();
                prophetMessages.add(prophetMessage3);
                //启动客服系统
                VP53Manager.getInstance().startChatActivity("YOUR_53KF_ACCOUNT_ID",//客服id必填
                        "1",//客服组VIP组id
                        "",//产品信息
                        SingleBusinessActivity.this,
                        prophetMessages);// 将上面的信息传入
            }
        });
    }

    @Override
    public void onNewMessage(String message) {
        Log.i("52kf_hotWheels", "新消息: " + message);
        Gson gson = new Gson();
        // The message text is JSON parsed into LastMsg. A total unread count above zero is
        // appended, e.g. 3 gives "单商家咨询 (3)", while zero or less restores the plain title.
        LastMsg lastMsg = gson.fromJson(message,LastMsg.class);
        if(lastMsg.getUnreadTotalNum() > 0){
            setToolbarTitle("单商家咨询 (" + lastMsg.getUnreadTotalNum() + ")");
        }else{
            setToolbarTitle("单商家咨询");
        }
    }

    @Override
    public void onUnreadMessageClear(String unreadMessage) {
        Log.i("52kf_hotWheels", "未读消息清空: " + unreadMessage);
        // Clearing the unread messages resets the title to the plain text with no count.
        setToolbarTitle("单商家咨询");
    }

    private void showExitDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_quit_dialog, null);
        // The dialog uses the transparent frame style and is widened to full screen width through
        // params, which onWindowAttributesChanged applies just before show.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button cancel = view.findViewById(R.id.dialog_btn_cancel);
        Button confirm = view.findViewById(R.id.dialog_btn_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirm shows a loading view while the service quits, then finishes the activity.
                showLoading("退出中");
                VP53Manager.getInstance().quitService(new ServiceCallback() {
                    @Override
                    public void onQuitSuccess() {
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void onQuitFailed() {
                        hideLoading();
                        Toast.makeText(SingleBusinessActivity.this, "退出失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Tapping outside dismisses the dialog like cancel, leaving the service running.
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(params);
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //退出Activity
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        //退出Activity
        showExitDialog();
    }

}
