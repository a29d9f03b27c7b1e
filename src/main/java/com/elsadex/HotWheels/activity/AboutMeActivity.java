/*
 * Fills the about screen with a fixed title, the app name resource and "版本 " followed by the
 * version name PackageUtils reads for this context, and closes on the back icon.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.utils.PackageUtils;

/**
 * 关于我们: the app's logo, name and version.
 */
public class AboutMeActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_appName;
    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("关于我们");
        tv_appName = findViewById(R.id.tv_appName);
        tv_appName.setText(R.string.app_name);
        tv_version = findViewById(R.id.tv_version);
        // The label is the literal prefix plus whatever getVersionName returns, so a version name
        // of "1.2.0" shows as "版本 1.2.0".
        tv_version.setText("版本 " + PackageUtils.getVersionName(this));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
