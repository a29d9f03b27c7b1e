/*
 * Runs the message screen: a tab row for chat, notices and complaints over one RecyclerView. The
 * chat tab attaches a one-row ChatAdapter. The notice tab fetches notices with OkGo and attaches a
 * NoticeAdapter, and the complaints tab only starts another activity. Which adapter is attached
 * serves as the current-tab state, and the refresh listener and the unread callbacks read it to
 * decide what to rebuild. The fragment registers itself with VP53Manager as the message callback
 * and stores each unread total in SharedPreferences on the UI thread.
 */
package com.elsadex.HotWheels.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.ComplaintsRecordActivity;
import com.elsadex.HotWheels.adapter.ChatAdapter;
import com.elsadex.HotWheels.adapter.NoticeAdapter;
import com.elsadex.HotWheels.base.Config;
import com.elsadex.HotWheels.entity.message.NoticeMessage;
import com.elsadex.HotWheels.entity.wusanservice.LastMsg;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.SPUtils;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewMessageFragment extends Fragment implements View.OnClickListener, MessageCallback {

    private static String TAG = "NewMessageFragment";
    /**
     * Underline bars under the three tab titles: colored for the chosen tab, transparent
     * otherwise.
     */
    private View vchat, vnotice, vcomplaints;
    private View view;
    private RelativeLayout relativeChat;
    private RelativeLayout relativeNotice;
    private RelativeLayout relativeComplaints;
    private TextView tvchat;
    private TextView tvnotice;
    private TextView tvcomplaints;
    private RecyclerView noticeRecyclerView;
    /**
     * Latest notice list, replaced by each code-200 reply; it is set to a non-null list whenever
     * such a reply arrives.
     */
    private List<NoticeMessage.DataBean.ListBean> list;
    /**
     * Text and underline color of the chosen tab. notChoosedColor is the unselected text color and
     * notChoosedtabColor the transparent unselected underline.
     */
    private int choosedColor;
    private int notChoosedColor;
    private int notChoosedtabColor;
    private Gson gson;
    private ChatAdapter chatAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds one placeholder element, so ChatAdapter gets exactly one row. This class never reads
     * the element's value.
     */
    private List<String> stringList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newmeaasge_layout, container, false);
        initView(view);
        initListener();
        // Registers this fragment under the visitor ID stored in SPUtils, with an empty default,
        // so new-message and unread-clear events reach the callbacks below. It runs on each view
        // creation, after initView has set gson, which onNewMessage uses.
        VP53Manager.getInstance().registerMessageCallback(String.valueOf(SPUtils.get("visitorID", "")), this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("MessageScreen");
        // The chat list is reattached on every resume, so coming back shows the chat row with the
        // latest stored unread count, even if notices were shown before.
        setChatAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page span opened in onResume.
        MobclickAgent.onPageEnd("MessageScreen");
    }

    private void getNotification() {
        OkGo.<String>get(API.getInstance().getNotica())
                .tag(this)
                .params("type",1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, data);
                        NoticeMessage noticeMessage = gson.fromJson(data, NoticeMessage.class);
                        // Any reply stops the spinner. Non-200 codes leave the list as it is.
                        swipeRefreshLayout.setRefreshing(false);
                        if (200 == noticeMessage.getCode()) {
                            list = noticeMessage.getData().getList();
                            Log.e("", "" + (list != null ? list.size() : 0));
                            // A null or empty list is swapped for a new empty one, so a
                            // NoticeAdapter is still attached. That keeps a later pull-to-refresh
                            // on the notice tab, since the refresh listener decides by adapter
                            // type.
                            if (list != null && list.size() > 0) {
                                setNoticeAdapter(list);
                            } else {
                                list = new ArrayList<>();
                                setNoticeAdapter(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        swipeRefreshLayout.setRefreshing(false);
                        // On failure the list and adapter stay as they were; only the spinner
                        // stops and a toast shows.
                        ToastUtils.shortMsgInt(R.string.qingqiushibai);
                    }
                });
    }

    private void initListener() {
        relativeChat.setOnClickListener(this);
        relativeNotice.setOnClickListener(this);
        relativeComplaints.setOnClickListener(this);
    }

    private void initView(View view) {
        gson = new Gson();
        // Colors are resolved once here, while onCreateView runs and getActivity is non-null.
        choosedColor = ContextCompat.getColor(getActivity(), R.color.tablayoutColor);
        notChoosedColor = ContextCompat.getColor(getActivity(), R.color.tablaColor);
        notChoosedtabColor = ContextCompat.getColor(getActivity(), R.color.transparent);
        relativeChat = view.findViewById(R.id.relative_chat);
        relativeNotice = view.findViewById(R.id.relative_notice);
        relativeComplaints = view.findViewById(R.id.relative_complaints);
        tvchat = view.findViewById(R.id.tv_chat);
        tvnotice = view.findViewById(R.id.tv_notice);
        tvcomplaints = view.findViewById(R.id.tv_complaints);
        vchat = view.findViewById(R.id.v_chat);
        vnotice = view.findViewById(R.id.v_notice);
        vcomplaints = view.findViewById(R.id.v_complaints);
        noticeRecyclerView = view.findViewById(R.id.noticeRecyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(mRefreshListener);
    }


    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // After a one-second delay the shown tab reloads: the notices, or the chat row
            // (setChatAdapter stops the spinner). A screen closed meanwhile reloads nothing.
            noticeRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    if (noticeRecyclerView.getAdapter() instanceof NoticeAdapter) {
                        getNotification();
                    } else {
                        setChatAdapter();
                    }
                }
            }, 1000);
        }
    };

    @Override
    public void onClick(View v) {
        // Every tap first resets all three titles and underlines, then the chosen tab is
        // highlighted. The complaints case highlights nothing and keeps the current list, so after
        // it no tab is marked until another is tapped.
        clear();
        switch (v.getId()) {
            case R.id.relative_chat:
                tvchat.setTextColor(choosedColor);
                vchat.setBackgroundColor(choosedColor);
                setChatAdapter();
                break;
            case R.id.relative_notice:
                tvnotice.setTextColor(choosedColor);
                vnotice.setBackgroundColor(choosedColor);
                getNotification();
                break;
            case R.id.relative_complaints:
                Intent intent = new Intent(getActivity(), ComplaintsRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Each call attaches a new layout manager and a new NoticeAdapter over the given list. The
     * adapter type is what later marks the notice tab as shown.
     */
    private void setNoticeAdapter(List<NoticeMessage.DataBean.ListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        noticeRecyclerView.setLayoutManager(manager);
        NoticeAdapter adapter = new NoticeAdapter(list,getActivity());
        noticeRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setMyItemClickListener(new NoticeAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(int MsgId, int position) {
            }
        });
    }
    /**
     * Rebuilds the chat list from scratch with a fresh one-element list, layout manager and
     * ChatAdapter, so the row is drawn again and picks up the unread total stored under
     * Config.NEW_MESSAGE_KEY. Stopping the spinner here ends a refresh on the chat tab. The row
     * tap ignores its position and opens the same fixed chat through VP53Manager.
     */
    private void setChatAdapter() {
        stringList = new ArrayList<>();
        stringList.add("0");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        noticeRecyclerView.setLayoutManager(manager);
        chatAdapter = new ChatAdapter(stringList, getActivity());
        noticeRecyclerView.setAdapter(chatAdapter);
        chatAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        chatAdapter.setMyItemClickListener(new ChatAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VP53Manager.getInstance().startChatActivity("10239352", "1", "", getActivity(), null);
            }
        });
    }

    /**
     * Resets all three tabs to the unselected text color and a transparent underline.
     */
    private void clear() {
        tvchat.setTextColor(notChoosedColor);
        tvnotice.setTextColor(notChoosedColor);
        tvcomplaints.setTextColor(notChoosedColor);
        vchat.setBackgroundColor(notChoosedtabColor);
        vnotice.setBackgroundColor(notChoosedtabColor);
        vcomplaints.setBackgroundColor(notChoosedtabColor);
    }
    /**
     * MessageCallback events store the unread total (LastMsg JSON) in "new_message", which the
     * chat row's badge reads; the row is rebuilt when it is shown.
     */
    @Override
    public void onNewMessage(String message) {
        Log.i("52kf_hotWheels", " onNewMessage 新消息: " + message);
        LastMsg lastMsg = gson.fromJson(message, LastMsg.class);
        // A null parse result counts as 0 unread. For example, a message whose unread total is 5
        // stores "5".
        storeUnread(lastMsg == null ? 0 : lastMsg.getUnreadTotalNum());
    }

    @Override
    public void onUnreadMessageClear(String message) {
        Log.i("52kf_hotWheels", "未读消息清空: " + message);
        storeUnread(0);
    }

    private void storeUnread(final int unread) {
        final Activity activity = getActivity();
        // If the fragment is no longer attached there is no activity to post to, so the event is
        // dropped and nothing is stored.
        if (activity == null) {
            return;
        }
        // The write and the rebuild run on the UI thread, since setChatAdapter touches views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferencesUtils.setString(activity, Config.NEW_MESSAGE_KEY, String.valueOf(unread));
                // The list is rebuilt only while the chat row is shown. For example, 3 unread
                // arriving while notices are shown stores "3" but leaves the notices list; the
                // chat row shows it when the chat list is next attached.
                if (noticeRecyclerView.getAdapter() instanceof ChatAdapter) {
                    setChatAdapter();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens the exit dialog and is consumed; other items get the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a dialog centred on screen, as wide as the screen and as tall as its content. Both
     * buttons only dismiss it, as does a touch outside. The width and height are written into the
     * window attributes and applied by onWindowAttributesChanged before show.
     */
    private void showExitDialog() {
        View dialogView= getLayoutInflater().inflate(R.layout.layout_quit_dialog,null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);

        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button btnCancel = dialogView.findViewById(R.id.dialog_btn_cancel);
        Button btnConfirm = dialogView.findViewById(R.id.dialog_btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the notice request tagged with this fragment once its views are destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
