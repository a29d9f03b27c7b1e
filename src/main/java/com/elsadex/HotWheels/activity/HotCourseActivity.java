/*
 * Shows a text course's title from the intent and its content images in a vertical list. When an
 * id is present, getCourse fetches the child course by that id. On a 200 reply with images it
 * builds a HotCourseDetalisAdapter that is given the screen width. With no images it shows a
 * toast, and with no id it requests nothing.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.HotCourseDetalisAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.training.CourseVideo;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.DensityUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 图文课程: a text course ("title", "id"), its images one under the other at the screen's width.
 */
public class HotCourseActivity extends BaseActivity {

    private static final String TAG = "HotCourseActivity";
    private TextView tvTitle;
    private RecyclerView contentRecyclerView;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_course);
        gson = new Gson();
        ImageView ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        contentRecyclerView = findViewById(R.id.contentRecyclerView);
        String title = getIntent().getStringExtra("title");
        // A title that AppUtil.isNotEmpty rejects shows as empty text.
        tvTitle.setText(AppUtil.isNotEmpty(title) ? title : "");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without an id the screen keeps only its title and back button.
        String id = getIntent().getStringExtra("id");
        if (AppUtil.isNotEmpty(id)) {
            getCourse(id);
        }
    }

    private void getCourse(String id) {
        // The intent's id is sent as the cid parameter; only a success reply is handled here.
        OkGo.<String>get(API.getInstance().getCourseChild())
                .tag(this)
                .params("cid", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.i(TAG, "getCourseChild: " + data);
                        CourseVideo course = gson.fromJson(data, CourseVideo.class);
                        // A non-200 code gives null here, so a failed reply and an empty image
                        // list lead to the same toast.
                        List<ImageInfoBean> images = course.getCode() == 200 ? course.getData().getContentResource() : null;
                        if (images != null && images.size() > 0) {
                            // The layout manager and adapter are set only once the images arrive;
                            // until then the list has no adapter and draws no rows.
                            contentRecyclerView.setLayoutManager(new LinearLayoutManager(HotCourseActivity.this));
                            // DensityUtil's screen width is handed to the adapter together with
                            // the images.
                            contentRecyclerView.setAdapter(new HotCourseDetalisAdapter(images, HotCourseActivity.this,
                                    DensityUtil.getScreenWidth(HotCourseActivity.this)));
                        } else {
                            ToastUtils.shortMsg("暂无详情查看");
                        }
                    }
                });
    }
}
