/*
 * Shows a learning-center screen. On creation it binds the header and counters, then sends two
 * independent GET requests through OkGo: one for the user's learning records and one for study
 * statistics. Each reply is parsed with the shared Gson into an entity whose code must be 200
 * before anything is shown. Records fill a two-column grid through LearnCenterAdapter, and
 * statistics fill the count and progress labels. The back icon is the only click target and closes
 * the screen.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.LearnCenterAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.training.LearnNum;
import com.elsadex.HotWheels.entity.training.MyLearnRecord;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class LearnCenterActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = "LearnCenterActivity";
    private ImageView ivBack;
    private TextView title,tv_progess,tv_LearnNum;
    private Gson gson;
    private String  learnNum;
    private String learnProcess;
    private SwipeRecyclerView courseRecuclerView;
    /**
     * Records from the last 200 reply; read only on the response path that builds the grid.
     */
    private List<MyLearnRecord.DataBean> learnracordList;
    /**
     * Statistics payload from the last 200 reply, kept after the labels are filled.
     */
    private  LearnNum.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_center);
        // initView must run before either request, since it creates gson and looks up the labels
        // and list that both callbacks dereference.
        initView();
        // The two requests are not ordered relative to each other, and each callback touches only
        // its own views, so either may finish first.
        getLearnRoud();
        getStudyStatistical();
        initListener();
    }

    private void getStudyStatistical() {
        OkGo.<String>get(API.getInstance().getStudyStatistical()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e("", data);
                LearnNum  learnNum  = gson.fromJson(data, LearnNum.class);
                int code = learnNum.getCode();
                // Any code other than 200 leaves both labels as laid out.
                if (200 == code) {
                    dataBean = learnNum.getData();
                    String vidoeNum = String.valueOf(dataBean.getVidoeNum());
                    String studyPlan = dataBean.getStudyPlan();
                    // Empty values fall back to defaults, so the count shows 0 and the progress
                    // shows 0.00% instead of a blank label.
                    if (AppUtil.isNotEmpty(vidoeNum)) {
                        tv_LearnNum.setText(vidoeNum);
                    }else {
                        tv_LearnNum.setText("0");
                    }
                    if (AppUtil.isNotEmpty(studyPlan)) {
                        tv_progess.setText(studyPlan);
                    }else {
                        tv_progess.setText("0.00%");
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                // Beyond the library's default handling nothing happens, so a failed request
                // leaves the labels unchanged.
                super.onError(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    private void getLearnRoud() {
        OkGo.<String>get(API.getInstance().getLearnRecord())//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, "getLearnRecord: data: " + data);
                        final MyLearnRecord myLearnRecord = gson.fromJson(data, MyLearnRecord.class);
                        int code = myLearnRecord.getCode();
                        if (200 == code) {
                            learnracordList = myLearnRecord.getData();
                            // A null or empty list skips setAdapter, so the grid never gets an
                            // adapter and stays empty.
                            if ( learnracordList != null && learnracordList.size() > 0) {
                                setAdapter(learnracordList);
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void initListener() {
        ivBack.setOnClickListener(this);



    }

    private void initView() {
        gson = new Gson();
        ivBack = findViewById(R.id.iv_back);
        title = findViewById(R.id.tv_title);
        title.setText("学习中心");
        tv_LearnNum = findViewById(R.id.tv_LearnNum);
        tv_progess = findViewById(R.id.tv_progess);
        courseRecuclerView = findViewById(R.id.courseRecuclerView);


    }

    /**
     * Builds a new adapter on each call and attaches a two-column grid; for example, 5 records lay
     * out as three rows, and the last row holds one item.
     */
    private void setAdapter( List<MyLearnRecord.DataBean>  learnMyList) {
        LearnCenterAdapter adapter = new LearnCenterAdapter(this,  learnMyList );
        courseRecuclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        courseRecuclerView.setLayoutManager(layoutManager);

    }


}
