/*
 * Runs the profile screen. initView first shows the name and avatar cached in SharedPreferences.
 * getUserMessage then fetches the user record with OkGo and parses it with Gson; on code 200 it
 * overwrites the name, avatar and level title and stores the hot-word permission as "1" or "0".
 * The fetch runs again on pull-to-refresh and on every resume after the first. Taps either call
 * MainActivity.setMessage or start another activity, and a fixed grid of six tool entries sits
 * below. The fields set in initView are shared by every other method, so it must run first.
 */
package com.elsadex.HotWheels.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.AboutMeActivity;
import com.elsadex.HotWheels.activity.AdviceActivity;
import com.elsadex.HotWheels.activity.ComplaintAdviceActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.activity.SetUpActivity;
import com.elsadex.HotWheels.activity.UpgradeVipActivity;
import com.elsadex.HotWheels.activity.UserSetUpActivity;
import com.elsadex.HotWheels.adapter.LabelAdapter;
import com.elsadex.HotWheels.entity.Label;
import com.elsadex.HotWheels.entity.my.User;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.elsadex.HotWheels.utilsUi.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends Fragment implements View.OnClickListener {

    private static String TAG = "MyFragment";
    private View view;
    private ImageView iv_unreadmessage;
    private ImageView iv_setUps;
    private ImageView iv_editors;
    private CircleImageView iv_userHeahImages;
    private TextView tv_UserName;
    private TextView tv_vipName;
    private RelativeLayout relativeOpenVip;
    private LinearLayout linear_aboutwes;
    private LinearLayout linear_scores;
    private LinearLayout Linear_my;
    private LinearLayout linear_complaint;
    private RecyclerView storeRecyclerView;
    private List<Label> labels;
    /**
     * Host cast to MainActivity once in onCreate. onClick uses it for the unread-message icon, so
     * this fragment must be hosted by MainActivity or the cast throws.
     */
    private MainActivity activity;
    /**
     * Holds the user data from the last code-200 reply whose data was present.
     */
    private User.DataBean userBean;
    private Gson gson;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * onCreateView already fetches the user, and the first onResume follows it, so that resume
     * skips the fetch. After that each resume, such as coming back from the edit or settings
     * screens, fetches again to pick up changes.
     */
    private boolean isFirstLoading=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView sets gson and every view field, and initListener, the fetch
        // callback and setStoreAdapter all read them. Calling any of them earlier would
        // dereference null fields.
        view = inflater.inflate(R.layout.fragment_my_layout, container, false);
        initView(view);
        initListener();
        getUserMessage();
        setStoreAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("MyScreen");
        // Skipped only on the first resume; see isFirstLoading.
        if (!isFirstLoading){
            getUserMessage();
        }
        isFirstLoading=false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics page span covers only the time the
        // screen is visible.
        MobclickAgent.onPageEnd("MyScreen");
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The one-second delay keeps the spinner showing before the request starts; its reply
            // or its failure turns it off. A screen closed meanwhile sends nothing.
            Linear_my.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getUserMessage();
                    }
                }
            }, 1000);
        }
    };

    private void getUserMessage() {
        // Tagging with this fragment lets onDestroyView cancel the request by this tag.
        OkGo.<String>get(API.getInstance().getUserMessage())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner is stopped before the code is checked, so any reply ends a
                        // pull-to-refresh, including one that ends in the failure toast.
                        swipeRefreshLayout.setRefreshing(false);
                        String data = String.valueOf(response.body());
                        Log.i(TAG, "getUserMessage: data=" + data);
                        User user = gson.fromJson(data, User.class);
                        // Only code 200 updates the screen; any other code keeps what is shown and
                        // toasts the failure text. A 200 reply with null data changes nothing.
                        if (200 == user.getCode()) {
                            userBean = user.getData();
                            if (userBean != null) {
                                String nickName = userBean.getNickname();
                                // An empty nickname clears the label, so a cached name shown by
                                // initView does not stay on screen.
                                if (AppUtil.isNotEmpty(nickName)) {
                                    tv_UserName.setText(nickName);
                                } else {
                                    tv_UserName.setText("");
                                }
                                String avatarUrl = userBean.getAvatarUrl();
                                // An empty avatar URL leaves the current image as it is, which may
                                // be the cached avatar loaded in initView.
                                if (AppUtil.isNotEmpty(avatarUrl)) {
                                    Glide.with(getActivity()).load(avatarUrl).into(iv_userHeahImages);
                                }
                                if (userBean.isAllowHot()) {
                                    //如果用户权限热词功能是开着的，就保存到SP里去
                                    SharedPreferencesUtils.setString(getContext(), "allHotWord", "1");
                                } else {
                                    // The flag is written on every successful fetch, so a reply
                                    // with the permission off resets the stored value to "0".
                                    SharedPreferencesUtils.setString(getContext(), "allHotWord", "0");
                                }
                                String levelTitle = userBean.getLevelTitle();
                                // Same rule as the nickname: an empty title clears the label.
                                if (AppUtil.isNotEmpty(levelTitle)) {
                                    tv_vipName.setText(levelTitle);
                                } else {
                                    tv_vipName.setText("");
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), R.string.getfailed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failure also stops the spinner and keeps the values already shown.
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getContext(), R.string.getfailed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply arriving after the screen is gone would find no activity to draw on.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Routes the taps of each listed view to onClick. It reads fields set by initView, so it must
     * run after it.
     */
    private void initListener() {
        iv_unreadmessage.setOnClickListener(this);
        iv_setUps.setOnClickListener(this);
        iv_editors.setOnClickListener(this);
        iv_userHeahImages.setOnClickListener(this);
        linear_aboutwes.setOnClickListener(this);
        linear_scores.setOnClickListener(this);
        linear_complaint.setOnClickListener(this);
        relativeOpenVip.setOnClickListener(this);
    }

    //店铺图片
    private void setStoreAdapter() {
        labels = new ArrayList<>();
        Label label = new Label();
        label.setImage(R.drawable.openshop);
        label.setTitle("开店教程");
        labels.add(label);
        Label label4 = new Label();
        label4.setImage(R.drawable.uploadinggoods);
        label4.setTitle("铺货流程");
        labels.add(label4);
        Label label5 = new Label();
        label5.setImage(R.drawable.shopdecorate);
        label5.setTitle("店铺装修");
        labels.add(label5);
        Label label1 = new Label();
        label1.setImage(R.drawable.supply);
        label1.setTitle("自主供货");
        labels.add(label1);
        Label label2 = new Label();
        label2.setImage(R.drawable.taoword);
        label2.setTitle("热词工具");
        labels.add(label2);
        Label label3 = new Label();
        label3.setImage(R.drawable.hetong);
        label3.setTitle("合同管理");
        labels.add(label3);
        LabelAdapter adapter = new LabelAdapter(labels, getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        storeRecyclerView.setLayoutManager(manager);
        storeRecyclerView.setAdapter(adapter);
    }

    private void initView(View view) {
        // gson is created here, before getUserMessage runs, because the success callback parses
        // with this instance.
        gson = new Gson();
        // The cached name and avatar URL are shown at once, so the header is not blank while the
        // fetch is in flight. Empty values leave the views as inflated.
        String name = SharedPreferencesUtils.getString(getActivity(), "userName");
        String headUrl = SharedPreferencesUtils.getString(getActivity(), "headUrl");
        iv_unreadmessage = view.findViewById(R.id.iv_unreadmessages);
        iv_setUps = view.findViewById(R.id.iv_setUp);
        iv_editors = view.findViewById(R.id.iv_editor);
        iv_userHeahImages = view.findViewById(R.id.iv_userHeahImage);
        if (AppUtil.isNotEmpty(headUrl)) {
            Glide.with(getActivity()).load(headUrl).into(iv_userHeahImages);
        }
        tv_UserName = view.findViewById(R.id.tv_userName);
        tv_vipName = view.findViewById(R.id.tv_vipName);
        if (AppUtil.isNotEmpty(name)) {
            tv_UserName.setText(name);
        }
        relativeOpenVip = view.findViewById(R.id.relative_openVip);
        linear_aboutwes = view.findViewById(R.id.linear_aboutwe);
        linear_scores = view.findViewById(R.id.linear_score);
        linear_complaint = view.findViewById(R.id.linear_complaint);
        storeRecyclerView = view.findViewById(R.id.storeRecyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The listener uses Linear_my, which is looked up only on the next line. This works
        // because onRefresh runs on a later pull, after initView has finished.
        swipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        Linear_my = view.findViewById(R.id.Linear_my);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, and an id with no case does nothing. Each activity case starts a
        // new screen on top of the host.
        switch (v.getId()) {
            case R.id.iv_unreadmessages:
                // The unread icon opens no screen itself; it hands off to the host through
                // MainActivity.setMessage.
                activity.setMessage();
                break;
            case R.id.iv_setUp:
                Intent setIntent = new Intent(getActivity(), SetUpActivity.class);
                startActivity(setIntent);
                break;
            case R.id.iv_editor:
                Intent userIntent = new Intent(getActivity(), UserSetUpActivity.class);
                startActivity(userIntent);
                break;
            case R.id.linear_aboutwe:
                Intent aboutIntent = new Intent(getActivity(), AboutMeActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.linear_score:
                Intent adviceIntent = new Intent(getActivity(), AdviceActivity.class);
                startActivity(adviceIntent);
                break;
            case R.id.linear_complaint:
                Intent complaintIntent = new Intent(getActivity(), ComplaintAdviceActivity.class);
                startActivity(complaintIntent);
                break;
            case R.id.relative_openVip:
                Intent vipIntent = new Intent(getActivity(), UpgradeVipActivity.class);
                startActivity(vipIntent);
                break;
        }
    }
}
