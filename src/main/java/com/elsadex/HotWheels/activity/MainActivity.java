/*
 * Hosts five tab pages in one container and switches between them through showFragment. A page is
 * added on its first visit and after that is only shown or hidden, so each page keeps its state.
 * Tab clicks and the public setMessage and setTraining methods all go through this same call.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.fragment.TrainingFragment;

/**
 * The app's home after login: the bottom tab bar and its five pages (首页, 货源, 培训, 消息, 我的),
 * added once and switched with show and hide.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are indexes into fragments and tabs and must match the order of both arrays, where
     * training is third and messages fourth.
     */
    private static final int TAB_TRAINING = 2;
    private static final int TAB_MESSAGE = 3;
    private Fragment[] fragments;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // fragments and tabs are parallel arrays: index i of one is the page for index i of the
        // other.
        fragments = new Fragment[]{
                new com.elsadex.HotWheels.fragment.ShopOwnerFragment(),
                new com.elsadex.HotWheels.fragment.SupplyFragment(),
                new TrainingFragment(),
                new com.elsadex.HotWheels.fragment.NewMessageFragment(),
                new com.elsadex.HotWheels.fragment.MyFragment()};
        tabs = new TextView[]{findViewById(R.id.tv_tabHome), findViewById(R.id.tv_tabSupply),
                findViewById(R.id.tv_tabTraining), findViewById(R.id.tv_tabMessage), findViewById(R.id.tv_tabMy)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showFragment(0);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the tab array to find its index.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showFragment(i);
            }
        }
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.add(R.id.fl_main, fragments[i]);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            // Every tab is recoloured on each switch, so only the chosen index has the selected
            // colour.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.tablayoutColor : R.color.tablaColor));
        }
        // commitAllowingStateLoss lets a switch commit even after the activity's state has been
        // saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public void setMessage() {
        showFragment(TAB_MESSAGE);
    }

    public void setTraining() {
        showFragment(TAB_TRAINING);
    }
}
