/*
 * Opens a customer-service chat screen backed by VP53Manager. On create it logs a visitor in with
 * the id stored through SPUtils, saves any id the service returns, and registers this activity for
 * message callbacks under that id. Tapping the frame view opens the library's chat activity. The
 * back arrow closes the screen at once, while the system back key and the home menu item go
 * through a confirm dialog that quits the service before finishing. onDestroy also asks the
 * service to quit, whatever path led there.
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
import android.widget.Toast;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.wusanservice.LastMsg;
import com.elsadex.HotWheels.utils.SPUtils;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.google.gson.Gson;

/**
 * Implements MessageCallback so the activity can be registered with VP53Manager after login; the
 * library then calls onNewMessage and onUnreadMessageClear.
 */
public class CopyWeiXinActivity extends BaseActivity implements MessageCallback {


    private FrameLayout view;
    private ImageView iv_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_wei_xin);

        view = findViewById(R.id.view);
        iv_back = findViewById(R.id.iv_back);

        // Login runs before the click listeners are set, but its callback is asynchronous, so
        // registration can happen after the user has already tapped.
        loginService();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the library's chat screen with this activity as the context; the arguments
                // are passed exactly as written.
                VP53Manager.getInstance().startChatActivity("YOUR_COMPANY_ID", "1", "", CopyWeiXinActivity.this, null);
            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow finishes without the exit dialog and without calling quitService
                // here, so the quit request comes only from onDestroy.
                finish();
            }
        });
    }

    private void loginService() {
        //登录vp53
        String visitorId = String.valueOf(SPUtils.get("visitorID", ""));
        Log.i("chromium_library_demo", "LoginService: " + visitorId);
        VP53Manager.getInstance().loginService(visitorId, new LoginCallback() {
            @Override
            public void onLoginSuccess(String visitorData) {
                //游客唯一标识visitorId
                Log.i("chromium_library_demo", "登录服务成功 visitorId: " + visitorData);

                // Only a non-empty reply overwrites the stored id, so a null or empty reply keeps
                // the previous one.
                if (visitorData != null && !visitorData.isEmpty()) {
                    SPUtils.save("visitorID", visitorData);
                }

                // Reads the id back from storage instead of using visitorData, so registration
                // still uses the saved id when the reply was empty.
                String visitorID = String.valueOf(SPUtils.get("visitorID", ""));

                // 注册消息监听
                Log.i("chromium_library_demo", "registerMessageCallback: " + visitorID);
                // With no id stored at all, the activity is not registered and receives no message
                // callbacks.
                if (!visitorID.isEmpty()) {
                    VP53Manager.getInstance().registerMessageCallback(visitorID, CopyWeiXinActivity.this);
                }
            }

            @Override
            public void onLoginError(String errMsg) {
                // A login failure is only logged: no callback is registered, and the chat view
                // stays tappable.
                Log.i("chromium_library_demo", "登录服务失败: " + errMsg);
            }
        });
    }

    @Override
    public void onNewMessage(String unreadMsg) {
        Log.i("chromium_library_demo", " onNewMessage 新消息: " + unreadMsg);
        // Parses the JSON payload into LastMsg to read the unread total.
        LastMsg lastMsg = new Gson().fromJson(unreadMsg, LastMsg.class);

        // For example, an unread total of 3 builds "单商家咨询 (3)"; a total of zero builds nothing.
        if (lastMsg.getUnreadTotalNum() > 0) {
            String msgDesc = "单商家咨询" + " (" + lastMsg.getUnreadTotalNum() + ")";
        }
    }

    @Override
    public void onUnreadMessageClear(String s) {
        Log.i("chromium_library_demo", "未读消息清空: " + s);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 退出拦截提醒
        if (item.getItemId() == android.R.id.home) {
            // Returning true consumes the home item, so the default up navigation does not run and
            // leaving happens only through the dialog.
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never finishes the activity directly;
        // the dialog decides.
        showExitDialog();
    }

    private void showExitDialog() {

        View dialogView = getLayoutInflater().inflate(R.layout.layout_quit_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // lp is the dialog window's attribute object; its width and height are changed below and
        // handed back through onWindowAttributesChanged before show.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Button btnCancel = dialogView.findViewById(R.id.dialog_btn_cancel);
        Button btnSure = dialogView.findViewById(R.id.dialog_btn_confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the quit request, so it is closed whichever
                // callback arrives.
                dialog.dismiss();
                //退出服务
                VP53Manager.getInstance().quitService(new ServiceCallback() {
                    @Override
                    public void onQuitSuccess() {
                        // The activity finishes only after the service confirms the quit; on
                        // failure it stays open and shows a toast.
                        finish();
                    }

                    @Override
                    public void onQuitFailed() {
                        Toast.makeText(CopyWeiXinActivity.this, "退出失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // Passes the changed lp (full width, wrapped height) to the dialog before it is shown.
        dialog.onWindowAttributesChanged(lp);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Every destruction asks the service to quit, so leaving through the back arrow's plain
        // finish still ends the service session.
        super.onDestroy();

        //退出服务
        VP53Manager.getInstance().quitService(new ServiceCallback() {
            @Override
            public void onQuitSuccess() {
                finish();
            }

            @Override
            public void onQuitFailed() {
                Toast.makeText(CopyWeiXinActivity.this, "退出失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
