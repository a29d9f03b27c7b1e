/*
 * Base activity that sets the subclass layout, installs a toolbar whose custom title view shows
 * the subclass title text, and then calls initView. The layout must contain R.id.toolbar holding
 * R.id.toolbar_title. It also wraps LoadDialog for showing and closing a loading dialog.
 */
package com.elsadex.HotWheels.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.widget.LoadDialog;

public abstract class Base53KFActivity extends AppCompatActivity {

    private Dialog loadDialog;
    protected abstract String getTitleText();
    protected abstract int getLayoutId();
    protected abstract void initView();

    private TextView toolbarTitle;

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The built-in toolbar title is blanked so that only the custom title TextView shows text.
        toolbar.setTitle("");
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getTitleText());

        setSupportActionBar(toolbar);
        // initView runs last, after the content view and toolbar exist, so subclasses can look up
        // their views there.
        initView();
    }



    public void setToolbarTitle(String titile){
        toolbarTitle.setText(titile);
    }


    /**
     * Each call creates a new dialog and replaces the field, so hideLoading reaches only the most
     * recent one.
     */
    public void showLoading(String tip){
        loadDialog = LoadDialog.createLoadingDialog(this,tip);
    }

    /**
     * Must follow a showLoading call, because loadDialog is only assigned there.
     */
    public void hideLoading(){
        if(loadDialog.isShowing()){
            LoadDialog.closeDialog(loadDialog);
        }
    }
}
