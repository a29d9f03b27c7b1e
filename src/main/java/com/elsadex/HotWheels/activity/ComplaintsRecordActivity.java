/*
 * Shows the current user's complaints and reloads them on every onRestart, so the list updates
 * after a complaint is filed in ComplaintAdviceActivity, which the button opens. On code 200 with
 * at least one item, tv_num shows the count and a new adapter is set; otherwise only tv_num is
 * hidden and the RecyclerView is left as it was.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.ComplaintsAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.complaints.ComplaintItem;
import com.elsadex.HotWheels.httpService.API;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

/**
 * 投诉记录
 *
 */
public class ComplaintsRecordActivity extends BaseActivity {
    private static String TAG = ComplaintsRecordActivity.class.getSimpleName();
    private ImageView ivBack;
    private TextView tvTietel, tv_num;
    private Button button;
    private RecyclerView complaintRecyclerView;
    private Gson gson;
    /**
     * Holds the list from the last query that returned code 200.
     */
    private List<ComplaintItem.DataBean> complaintList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_record);
        initView();
        initListener();
        query();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity returns to the foreground after being stopped, for example
        // after the complaint form finishes.
        query();
    }

    private void query() {
        // tag(this) lets OkGo cancel the request by this activity's tag.
        GetRequest<String> request = OkGo.<String>get(API.getInstance().queryMyComplaints())
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = String.valueOf(response.body());
                Log.e(TAG, body);
                ComplaintItem complaint = gson.fromJson(body, ComplaintItem.class);
                if (200 == complaint.getCode()) {
                    complaintList = complaint.getData();
                    if (complaintList != null && complaintList.size() > 0) {
                        tv_num.setVisibility(View.VISIBLE);
                        // Three complaints give "(3)".
                        tv_num.setText("(" + complaintList.size() + ")");
                        setAdapter(complaintList);
                    }else{
                        tv_num.setVisibility(View.GONE);
                    }
                }else{
                    tv_num.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Creates a new layout manager and adapter on every successful query, replacing the previous
     * list.
     */
    private void setAdapter(List<ComplaintItem.DataBean> dataList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        complaintRecyclerView.setLayoutManager(layoutManager);
        ComplaintsAdapter adapter = new ComplaintsAdapter(dataList, this);
        complaintRecyclerView.setAdapter(adapter);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the complaint form; when it finishes, onRestart here reloads the list.
                Intent intent = new Intent(ComplaintsRecordActivity.this, ComplaintAdviceActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        gson = new Gson();
        ivBack = findViewById(R.id.iv_back);
        tvTietel = findViewById(R.id.tv_title);
        tvTietel.setText("投诉记录");
        button = findViewById(R.id.bt_setComplantContent);
        complaintRecyclerView = findViewById(R.id.complaintRecyclerView);
        tv_num = findViewById(R.id.tv_num);
    }
}
