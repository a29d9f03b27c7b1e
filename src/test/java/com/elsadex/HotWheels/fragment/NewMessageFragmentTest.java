/*
 * Covers the message tab. Setup opens MainActivity, switches to the message tab with setMessage(),
 * and waits for the notice RecyclerView and its single chat row. The notice tab reuses the same
 * list, so the tests tell the two apart by adapter type (ChatAdapter or NoticeAdapter) as well as
 * row count. Chat goes through the VP53Manager singleton, whose message callback is the fragment.
 * The tests call that callback directly with JSON payloads to show and clear the unread badge.
 */
package com.elsadex.HotWheels.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.ShopDriver;
import com.elsadex.HotWheels.activity.ComplaintsRecordActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.adapter.ChatAdapter;
import com.elsadex.HotWheels.adapter.NoticeAdapter;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewMessageFragmentTest {

    private BackendServer server;
    private MainActivity main;
    /**
     * Found once in setup, because both tabs are shown in this same RecyclerView.
     */
    private RecyclerView list;

    @Before
    public void openMessageTab() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setMessage();
        // The fragment's views appear after setMessage() returns, so the test waits for the list
        // before looking it up.
        AppDriver.waitFor(() -> main.findViewById(R.id.noticeRecyclerView) != null);
        list = main.findViewById(R.id.noticeRecyclerView);
        AppDriver.waitFor(() -> list.getChildCount() == 1);
    }

    @Test
    public void chatRowOpensTheChatWithTheCompanyId() {
        list.getChildAt(0).performClick();
        // Tapping the chat row opens the chat with the id 10239352, recorded by the manager as its
        // last chat id.
        assertEquals("10239352", VP53Manager.getInstance().getLastChatId());
    }

    @Test
    public void noticeTabListsTheUsersNoticesNewestFirstWithReadState() {
        main.findViewById(R.id.relative_notice).performClick();
        // The adapter check makes sure the two rows are notices and not a leftover chat list.
        AppDriver.waitFor(() -> list.getAdapter() instanceof NoticeAdapter && list.getChildCount() == 2);
        assertEquals("VIP礼包已到账", text(list.getChildAt(0), R.id.tv_notifice));
        assertEquals("2026-12-15 14:30:00", text(list.getChildAt(0), R.id.tv_time));
        // The two notices carry different state backgrounds, one for each read state.
        assertEquals(R.drawable.notifice_state_bg, background(list.getChildAt(0)));
        assertEquals("平台升级公告", text(list.getChildAt(1), R.id.tv_notifice));
        assertEquals(R.drawable.notifice_surestate_bg, background(list.getChildAt(1)));
    }

    @Test
    public void pullOnTheNoticeTabReloadsTheNotices() {
        main.findViewById(R.id.relative_notice).performClick();
        AppDriver.waitFor(() -> list.getAdapter() instanceof NoticeAdapter && list.getChildCount() == 2);
        JsonObject notice = new JsonObject();
        notice.addProperty("id", 9);
        notice.addProperty("type", 1);
        notice.addProperty("title", "新的通知");
        notice.addProperty("content", "内容");
        notice.addProperty("createTime", "2026-12-18 08:00:00");
        // The new notice has the latest createTime. Because the list is newest first, it must
        // appear as row 0 after the reload.
        server.table("notices").add(notice);
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        // The private refresh listener is called directly to run the pull's reload.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The main looper is idled for a second so the reload's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.waitFor(() -> list.getAdapter() instanceof NoticeAdapter && list.getChildCount() == 3);
        assertEquals("新的通知", text(list.getChildAt(0), R.id.tv_notifice));
    }

    @Test
    public void aFailedPullOnTheNoticeTabStopsTheSpinner() {
        main.findViewById(R.id.relative_notice).performClick();
        AppDriver.waitFor(() -> list.getAdapter() instanceof NoticeAdapter);
        // From here on requests to getNotica fail, so the notice reload fails.
        AppDriver.failRequests("getNotica");
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        ShopDriver.pull(refresh);
        AppDriver.waitFor(() -> !refresh.isRefreshing());
        assertEquals(main.getString(R.string.qingqiushibai), AppDriver.lastToast());
    }

    @Test
    public void badgeShowsTheUnreadTotalAndGoesWhenCleared() {
        View badge = list.getChildAt(0).findViewById(R.id.iv_message_icon);
        assertEquals(View.GONE, badge.getVisibility());
        MessageCallback callback = VP53Manager.getInstance().getMessageCallback();
        assertTrue(callback instanceof NewMessageFragment);
        // An unreadTotalNum of 3 with an empty msgList must still show the badge.
        callback.onNewMessage("{\"unreadTotalNum\":3,\"msgList\":[]}");
        // The chat list may be rebuilt when a message arrives, so the wait checks the adapter and
        // reads the badge again from the current row.
        AppDriver.waitFor(() -> list.getChildCount() == 1 && list.getAdapter() instanceof ChatAdapter
                && list.getChildAt(0).findViewById(R.id.iv_message_icon).getVisibility() == View.VISIBLE);
        callback.onUnreadMessageClear("{}");
        AppDriver.waitFor(() -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.iv_message_icon).getVisibility() == View.GONE);
    }

    @Test
    public void complaintsTabOpensTheRecord() {
        main.findViewById(R.id.relative_complaints).performClick();
        assertEquals(ComplaintsRecordActivity.class.getName(),
                AppDriver.nextStarted(main).getComponent().getClassName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // getCreatedFromResId gives the drawable resource the background came from, so the tests
        // compare resource ids instead of drawable objects.
        return shadowOf(row.findViewById(R.id.notificeState).getBackground()).getCreatedFromResId();
    }
}
