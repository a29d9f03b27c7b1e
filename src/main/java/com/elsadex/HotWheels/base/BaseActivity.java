package com.elsadex.HotWheels.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elsadex.HotWheels.utils.ActivityManage;

import okhttp3.MediaType;

/**
 * Base of the app's screens: the JSON media type of the request bodies, and the register of open
 * activities that ActivityManage.finishAllActivity() closes.
 */
public class BaseActivity extends AppCompatActivity {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }
}
