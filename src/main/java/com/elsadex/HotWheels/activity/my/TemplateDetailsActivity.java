/*
 * Shows a template's images in a vertical list and offers a button that opens a customer-service
 * chat. onCreate registers the activity as the message callback of the VP53Manager singleton under
 * the stored visitor ID, reads the image list passed by the launching intent, then initView binds
 * views and builds the adapter. Incoming chat events arrive through onNewMessage and
 * onUnreadMessageClear, which log them.
 */
package com.elsadex.HotWheels.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.my.TemplateDetailsAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.wusanservice.LastMsg;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.google.gson.Gson;

import java.util.List;

/*
 *模板详情
 * */

public class TemplateDetailsActivity extends BaseActivity implements MessageCallback {
    private ImageView ivBack;
    private ImageView ivContact;
    private TextView textView;
    private RecyclerView recyclerView;
    private List<ImageInfoBean> imageInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_details);
        // The key is the "visitorID" preference, with "" as the default when none is stored.
        VP53Manager.getInstance().registerMessageCallback(String.valueOf(com.elsadex.HotWheels.utils.SPUtils.get("visitorID", "")), this);
        // The launching intent must carry extras holding a serializable list under "imageList";
        // getExtras() returns null for an intent with no extras. This runs before initView, which
        // reads imageInfoList.
        imageInfoList = (List<ImageInfoBean>) getIntent().getExtras().getSerializable("imageList");
        initView();
    }

    /*
     * 适配器*/
    private void setAdapter(List<ImageInfoBean> imageInfoList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        TemplateDetailsAdapter adapter = new TemplateDetailsAdapter(imageInfoList, this);
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        textView = findViewById(R.id.tv_title);
        ivContact = findViewById(R.id.iv_contact);
        textView.setText("模板详情");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.templateRecyclerView);
        // A null or empty list leaves the RecyclerView without an adapter.
        if (imageInfoList != null && imageInfoList.size() > 0) {
            setAdapter(imageInfoList);
        }
        /**
         * 联系客服
         */
        ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat screen through the manager, passing this activity as the context
                // it starts from.
                VP53Manager.getInstance().startChatActivity("YOUR_53KF_COMPANY_ID", "1", "", TemplateDetailsActivity.this, null);
            }
        });
    }

    @Override
    public void onNewMessage(String s) {
        Log.i("52kf_hotWheels", " onNewMessage 新消息: " + s);
        // The message is JSON parsed into LastMsg to read its unread total.
        LastMsg lastMsg = new Gson().fromJson(s, LastMsg.class);
        int unreadTotalNum = lastMsg.getUnreadTotalNum();

    }

    @Override
    public void onUnreadMessageClear(String s) {
        Log.i("52kf_hotWheels", "未读消息清空: " + s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
