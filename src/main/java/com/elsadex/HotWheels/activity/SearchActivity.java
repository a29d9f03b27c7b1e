/*
 * Shows a search box above a flow of suggestion chips and opens MySearchActivity with the typed
 * text. onCreate looks up the views, attaches the clear, search and back listeners, then fills
 * list with fixed labels and adds one styled TextView per entry to the FlowLayout. The clear
 * listener uses list, which initLoad assigns after initListener runs but before any click can
 * arrive.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.elsadex.HotWheels.utilsUi.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity{
    private LinearLayout linearClear;
    private ImageView iv_back;
    private TextView tv_search;
    private FlowLayout flowLayout;
    private List<String> list;
    private EditText ed_search;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        //初始化布局文件
        initView();
        //初始化控件监听
        initListener();
        //加载
        initLoad();
    }

    /**
     * 初始化布局文件
     */
    private void initView() {
        flowLayout = findViewById(R.id.flow);
        linearClear = findViewById(R.id.linear_laear);
        tv_search = findViewById(R.id.tv_search);
        iv_back = findViewById(R.id.iv_back);
        ed_search = findViewById(R.id.ed_search);
    }

    /**
     * 监听
     */
    private void initListener() {
        //清除数据
        linearClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list does not remove the chips already added to flowLayout; hiding
                // the layout is what makes them disappear, and nothing here shows it again.
                list.clear();
                flowLayout.setVisibility(View.GONE);
            }
        });

        //点击搜索
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = ed_search.getText().toString();
                // An empty title shows a toast and stays on this screen; otherwise the text is
                // passed under the "title" extra.
                if (AppUtil.isNotEmpty(title)){

                    startActivity(new Intent(SearchActivity.this,MySearchActivity.class)
                    .putExtra("title",title));
                }else {
                    ToastUtils.shortMsg("请添加搜索内容");
                }
            }
        });
        //点击back图标
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载
     */
    private void initLoad() {
        list = new ArrayList<>();
        // Ten passes over four labels give 40 entries, with each label repeated ten times.
        for (int i = 0; i <10 ; i++) {
            list.add("蓝牙耳机");
            list.add("水杯");
            list.add("自行车");
            list.add("米");
        }
        // One LayoutParams instance is shared by every chip; these margins and the padding below
        // are in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 5, 10, 5);

        if (flowLayout != null){
            // Existing children are removed so that the chips match list exactly.
            flowLayout.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            TextView view = new TextView(this);
            view.setPadding(28, 10, 28, 10);
            view.setText(list.get(i));
            //如果文字过多，那么就采用引号和三个点点结尾
            view.setMaxEms(10);
            view.setSingleLine();
            //给textview设置一个背景，这样他就会有一个边框
            view.setBackgroundResource(R.drawable.searchitembg);
            view.setLayoutParams(params);
            flowLayout.addView(view, params);
        }

    }
}
