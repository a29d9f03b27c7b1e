/*
 * Customer-service entry page built on Base53KFActivity. It supplies the layout and title,
 * registers itself with VP53Manager for message callbacks under the stored visitorID, and opens
 * the library's chat screen when the consult button is tapped. Incoming message callbacks rewrite
 * the toolbar title with the unread count, and a clear callback resets it. Both the Up arrow and
 * the back key open a confirmation dialog. On confirm, the dialog asks VP53Manager to quit the
 * service and finishes the page only when that succeeds.
 */
package com.elsadex.HotWheels.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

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

/**
 * 内客服  页面
 */

public class ChatServiceActivity extends Base53KFActivity implements MessageCallback {

    @Override
    protected int getLayoutId() {
        // Layout whose views initView looks up, including btn_consults.
        return R.layout.activity_service;
    }

    @Override
    protected String getTitleText() {
        // Base title. onNewMessage and onUnreadMessageClear set it again, with or without an
        // unread count.
        return "商家咨询";
    }


    @Override
    protected void initView() {
        ActionBar actionBar = getSupportActionBar();
        // Shows the Up arrow, whose taps arrive as android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is toolbar_title's; the built-in one stays blank.
        actionBar.setTitle("");
        // The visitor ID is read from SPUtils with an empty-string default. This activity is
        // passed as the MessageCallback, so onNewMessage and onUnreadMessageClear are called on
        // it.
        VP53Manager.getInstance().registerMessageCallback(String.valueOf(SPUtils.get("visitorID", "")), this);

        Button btnConsults = findViewById(R.id.btn_consults);
        btnConsults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat screen is opened with a one-item list holding a prepared image-and-text
                // message of type "1".
                WebProphetMessage webProphetMessage = new WebProphetMessage();
                webProphetMessage.setImg("https://www.53kf.com/main.PNG");
                webProphetMessage.setMsg("这是预发图文消息");
                webProphetMessage.setType("1");
                List<WebProphetMessage> list = new ArrayList<>();
                list.add(webProphetMessage);
                VP53Manager.getInstance().startChatActivity("YOUR_53KF_ID", "1", "", ChatServiceActivity.this, list);

            }
        });


    }


    /**
     * The message is parsed as LastMsg JSON. An unread total of 3 shows the title "商家咨询 (3)", and
     * 0 or less shows the title without a count.
     */
    @Override
    public void onNewMessage(String message) {
        Log.i("52kf_hotWheels", "新消息: " + message);

        Gson gs = new Gson();
        LastMsg lastMsg = gs.fromJson(message, LastMsg.class);
        if (lastMsg.getUnreadTotalNum() > 0) {
            setToolbarTitle("商家咨询 (" + lastMsg.getUnreadTotalNum() + ")");

        } else {
            setToolbarTitle("商家咨询");
        }


    }

    @Override
    public void onUnreadMessageClear(String param) {
        Log.i("52kf_hotWheels", "未读消息清空: " + param);
        // A clear always drops the count from the title, whatever param holds.
        setToolbarTitle("商家咨询");
    }


    //退出用户dialog
    private void showExitDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.layout_quit_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // These attributes are edited here but applied only through onWindowAttributesChanged,
        // just before show.
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        //Dialog 宽度充满整个屏幕
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        //Dialog 高度根据Dialog内容自动适应
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Button dialog_btn_cancel = layout.findViewById(R.id.dialog_btn_cancel);
        Button dialog_btn_confirm = layout.findViewById(R.id.dialog_btn_confirm);

        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The loading indicator stays until quitService reports success or failure, and
                // both callbacks hide it.
                showLoading("退出中");
                VP53Manager.getInstance().quitService(new ServiceCallback() {
                    @Override
                    public void onQuitSuccess() {
                        hideLoading();
                        // Only a successful quit closes the page. A failure keeps it open with a
                        // toast, so the user can retry.
                        finish();
                    }

                    @Override
                    public void onQuitFailed() {
                        hideLoading();
                        Toast.makeText(ChatServiceActivity.this, "退出失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        dialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog

        // Pushes the edited width, height and gravity into the dialog window before it is shown.
        dialog.onWindowAttributesChanged(wl);

        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (Up) item is handled here; all other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                showExitDialog();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page directly; it closes only after a
        // successful quit from the dialog.
        showExitDialog();
    }
}
