/*
 * Shows the profile of one teacher passed in through the launching Intent and lets the user open a
 * chat. onCreate registers this activity as a message callback under the stored visitor id, reads
 * the teacher, and then fills in the views. Pressing the toolbar home button opens a confirm
 * dialog before the activity closes. New-message and unread-cleared callbacks are only logged.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.Teachers;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;
import com.elsadex.HotWheels.utilsUi.CircleImageView;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.google.gson.Gson;

import per.wsj.library.AndRatingBar;

public class TheacherDetailActivity extends BaseActivity implements MessageCallback {

    private static String TAG = TheacherDetailActivity.class.getSimpleName();
    private ImageView ivBack;
    private Teachers.DataBean teacher;
    private AndRatingBar andRatinBar;
    private Gson gson;
    private CircleImageView iv_theacher;
    private TextView tv_teacherName;
    private ImageView iv_giveLike;
    private ImageView iv_chat;
    private TextView tv_serviceContent;
    private TextView tv_weekTime;
    private TextView tv_holidayTime;
    private LinearLayout linear_chat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theacher_detail);
        // The registration key is the stored visitorID, read as a string with "" as the default.
        VP53Manager.getInstance().registerMessageCallback(String.valueOf(com.elsadex.HotWheels.utils.SPUtils.get("visitorID", "")), this);
        // This must run before initView, which reads every field from teacher without a null
        // check.
        teacher= (Teachers.DataBean) getIntent().getSerializableExtra("bill");

        initView();
        initListener();
    }

    private void initView() {
       gson=new Gson();
        andRatinBar=findViewById(R.id.andRatinBar);
        ivBack=findViewById(R.id.iv_back);
        iv_theacher=findViewById(R.id.iv_theacher);
        tv_teacherName=findViewById(R.id.tv_teacher);
        iv_giveLike=findViewById(R.id.iv_giveLike);
        iv_chat=findViewById(R.id.iv_chat);
        tv_serviceContent=findViewById(R.id.tv_serviceContent);
        tv_weekTime=findViewById(R.id.tv_weekTime);
        tv_holidayTime=findViewById(R.id.tv_holidayTime);
        linear_chat=findViewById(R.id.linear_chat);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The avatar is loaded only when image info is present. Otherwise the image view keeps
        // whatever the layout gives it.
        ImageInfoBean head_imageInfoBean = teacher.getHeadImgResource();
        String name = teacher.getName();
        String courseContent = teacher.getCourseContent();
        String serviceTime = teacher.getServiceTime();
        String holidayServiceTime = teacher.getHolidayServiceTime();
        if (head_imageInfoBean != null) {
            // The target size comes from the view's layout params, so it matches the size declared
            // in the layout.
            int width = iv_theacher.getLayoutParams().width;
            int height = iv_theacher.getLayoutParams().height;
            ImageUtils.loadImageByGlideWithImageInfo(this, iv_theacher, head_imageInfoBean, width, height);
        }

        // Text fields that are missing or empty are set to "" rather than left as the layout
        // default.
        if (AppUtil.isNotEmpty(name)){
            tv_teacherName.setText(name);
        }else {
            tv_teacherName.setText("");
        }

        if (AppUtil.isNotEmpty(courseContent)){
           // The server text may hold a literal backslash followed by n. For example, the six
           // characters a\nb become a, a real line break, and b.
           String content= courseContent.replace("\\n","\n");
            tv_serviceContent.setText(content);
        }else {
            tv_serviceContent.setText("");
        }

        if (AppUtil.isNotEmpty(serviceTime)){
            tv_weekTime.setText(serviceTime);
        }else {
            tv_weekTime.setText("");
        }

        if (AppUtil.isNotEmpty(holidayServiceTime)){
            tv_holidayTime.setText(holidayServiceTime);
        }else {
            tv_holidayTime.setText("");
        }

        linear_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chat row opens the chat screen through the manager, with this
                // activity as the context.
                VP53Manager.getInstance().startChatActivity("YOUR_KF_ID", "1", "", TheacherDetailActivity.this,null);

            }
        });

    }

    private void initListener() {
        andRatinBar.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating) {

            }
        });

    }

    @Override
    public void onNewMessage(String text) {
        Log.i("52kf_hotWheels", " onNewMessage 新消息: " + text);
    }

    @Override
    public void onUnreadMessageClear(String text) {
        Log.i("52kf_hotWheels", "未读消息清空: " + text);
    }

    // 菜单项item点击事件监听器
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the confirm dialog instead of closing at once. Every other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: // 返回按钮
                showExitDialog();
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    // 弹出退出提示对话框
    private void showExitDialog() {
        // The dialog fills the screen width, sizes to its content and is centred. Touching outside
        // it cancels it.
        View quitView = getLayoutInflater().inflate(R.layout.layout_quit_dialog,
                null);
        final Dialog dialog = new Dialog(this,
                R.style.transparentFrameWindowStyle);
        dialog.setContentView(quitView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // lp is the window's own attributes object. The width and height set below take effect
        // when it is passed to onWindowAttributesChanged before show.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Button dialog_btn_cancel = (Button) quitView
                .findViewById(R.id.dialog_btn_cancel);
        Button dialog_btn_confirm = (Button) quitView
                .findViewById(R.id.dialog_btn_confirm);

        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm closes the dialog first and then finishes the activity. Cancel only closes the
        // dialog.
        dialog_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(lp);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
