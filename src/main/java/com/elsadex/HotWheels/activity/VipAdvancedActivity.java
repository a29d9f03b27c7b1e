/*
 * Shows course lists for four tabs and loads the first tab on start. A tab tap first resets all
 * four labels and indicators through clearChoose, then colors the tapped tab and calls
 * getTypeKeChang with that tab's number. The reply replaces the list by building a fresh
 * VipAdvanceAdapter. chosenType ties these together: it is set on each request and checked when
 * the reply arrives, so only the latest tab's courses are shown.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.VipAdvanceAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.HotCourse;
import com.elsadex.HotWheels.httpService.API;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级
 */
public class VipAdvancedActivity extends BaseActivity implements View.OnClickListener {
    private Gson gson;
    /**
     * Holds the list from the last accepted 200 reply and is reassigned on each one, even when
     * that list is empty.
     */
    private List<HotCourse.DataBean> courseList;
    private ImageView ivBack;
    private LinearLayout linear_design,linear_promote,linear_activition,linear_operation;
    private TextView tv_design,tv_promote,tv_activition,tv_operation;
    private View v_design,v_promote,v_activition,v_operation;
    private VipAdvanceAdapter adapter;
    /**
     * Selected and unselected colors for the tab text and for the indicator views under the tabs;
     * notViewColor is transparent, which hides an indicator.
     */
    private int textColor,notColoor,viewColor,notViewColor;
    private final String TAG = VipAdvancedActivity.class.getSimpleName();
    private SwipeRecyclerView swipeRecyclerView;
    /** The type of the tab last tapped, whose reply alone is shown. */
    private int chosenType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_advanced);
        initView();
        initListener();
        // Tab 1 is requested without clearChoose or any highlighting, so the tab colors from the
        // layout stay until the first tap.
        getTypeKeChang(1);
    }

    /**
     * type is 1 for design, 2 for promote, 3 for activity and 4 for operation. Each response of
     * the last tab asked for builds a new adapter: an empty list or a non-200 code shows no
     * courses. A reply for a tab left since is dropped.
     */
    private void getTypeKeChang(int type) {
        chosenType = type;
        OkGo.<String>get(API.getInstance().getHotCourse())//
                .tag(this)//
                .params("type",type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Example: tapping promote and then activity sets chosenType to 3. If the
                        // promote reply (type 2) arrives last, it returns here and the activity
                        // courses stay on screen.
                        if (type != chosenType) {
                            return;
                        }
                        String body = String.valueOf(response.body());
                        Log.i(TAG, "getHotCourse : data = " + body);
                        HotCourse course = gson.fromJson(body, HotCourse.class);
                        int code = course.getCode();
                        if (200 == code) {
                            courseList = course.getData();
                            if (courseList!=null&&courseList.size()>0){
                                Log.i(TAG,"list size:"+courseList.size());
                                setAdapter(courseList);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        // Reached on a non-200 code or on a null or empty list; the empty adapter
                        // clears the previous tab's courses instead of leaving them under the new
                        // tab.
                        setAdapter(new ArrayList<HotCourse.DataBean>());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure nothing changes, so the previously shown courses stay while
                        // the new tab is highlighted.
                        super.onError(response);
                    }
                });
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        linear_design.setOnClickListener(this);
        linear_promote.setOnClickListener(this);
        linear_activition.setOnClickListener(this);
        linear_operation.setOnClickListener(this);
    }

    private void initView() {
        gson=new Gson();
        textColor=ContextCompat.getColor(VipAdvancedActivity.this, R.color.tablayoutColor);
        notColoor=ContextCompat.getColor(VipAdvancedActivity.this, R.color.nottextcolor);
        viewColor=ContextCompat.getColor(VipAdvancedActivity.this, R.color.notchoosedcolor);
        notViewColor=ContextCompat.getColor(VipAdvancedActivity.this, R.color.transparent);
        ivBack=findViewById(R.id.iv_back);
        linear_design=findViewById(R.id.linear_design);
        linear_promote=findViewById(R.id.linear_promote);
        linear_activition=findViewById(R.id.linear_activition);
        linear_operation=findViewById(R.id.linear_operation);
        tv_design=findViewById(R.id.tv_design);
        tv_promote=findViewById(R.id.tv_promote);
        tv_activition=findViewById(R.id.tv_activition);
        tv_operation=findViewById(R.id.tv_operation);
        v_design=findViewById(R.id.v_design);
        v_promote=findViewById(R.id.v_promote);
        v_activition=findViewById(R.id.v_activition);
        v_operation=findViewById(R.id.v_operation);
        swipeRecyclerView=findViewById(R.id.recyclerView);
    }
    /**
     * Each call makes a new adapter and a new layout manager, so the scroll position is not kept
     * between tabs.
     */
    private void setAdapter(List<HotCourse.DataBean> courseList){
        adapter = new VipAdvanceAdapter(VipAdvancedActivity.this,courseList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VipAdvancedActivity.this);
        swipeRecyclerView.setLayoutManager(linearLayoutManager);
        swipeRecyclerView.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        // Runs for every click, the back icon included, and it must come before the highlight
        // below, or it would clear the new highlight.
        clearChoose();
        int id=v.getId();
        switch (id){
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_design:
                tv_design.setTextColor(textColor);
                v_design.setBackgroundColor(viewColor);
                //获取设计的课程
                getTypeKeChang(1);
                break;
            case R.id.linear_promote:
                tv_promote.setTextColor(textColor);
                v_promote.setBackgroundColor(viewColor);
                //获取推广的课程
                getTypeKeChang(2);
                break;
            case R.id.linear_activition:
                tv_activition.setTextColor(textColor);
                v_activition.setBackgroundColor(viewColor);
                //获取活动的课程
                getTypeKeChang(3);
                break;
            case R.id.linear_operation:
                tv_operation.setTextColor(textColor);
                v_operation.setBackgroundColor(viewColor);
                //获取运营的课程
                getTypeKeChang(4);
                break;
        }
    }
    /**
     * Puts all four tabs into the unselected state: muted text and transparent indicators.
     */
    private void clearChoose(){
        tv_design.setTextColor(notColoor);
        tv_promote.setTextColor(notColoor);
        tv_activition.setTextColor(notColoor);
        tv_operation.setTextColor(notColoor);
        v_design.setBackgroundColor(notViewColor);
        v_promote.setBackgroundColor(notViewColor);
        v_activition.setBackgroundColor(notViewColor);
        v_operation.setBackgroundColor(notViewColor);
    }
}
