/*
 * Covers the "my" tab of MainActivity. openTab() builds the activity, taps the tab and runs
 * pending fragment transactions, so the tab's views can be found at once. The tests check that a
 * name cached in SharedPreferences is shown until the server's profile replaces it. They check
 * that pull-to-refresh reloads the name and level, and that a failed pull stops the spinner with a
 * toast. They check that destroying the screen while requests are pending causes no error. Each
 * row and each tool-grid cell must start its screen with the expected extras. Profile changes are
 * made by editing the backend's user row through user().
 */
package com.elsadex.HotWheels.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.ShopDriver;
import com.elsadex.HotWheels.activity.AboutMeActivity;
import com.elsadex.HotWheels.activity.AdviceActivity;
import com.elsadex.HotWheels.activity.ChatServiceActivity;
import com.elsadex.HotWheels.activity.ComplaintAdviceActivity;
import com.elsadex.HotWheels.activity.HotCourseActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.activity.PlayHotCoursedVideoActivity;
import com.elsadex.HotWheels.activity.SetUpActivity;
import com.elsadex.HotWheels.activity.TaoWordActivity;
import com.elsadex.HotWheels.activity.UpgradeVipActivity;
import com.elsadex.HotWheels.activity.UserSetUpActivity;
import com.elsadex.HotWheels.activity.VipRecordActivity;
import com.elsadex.HotWheels.activity.my.ShopDecorationActivity;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private BackendServer server;
    /**
     * Set by openTab(); the helpers that read it need openTab() to have run first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tabMy).performClick();
        // Without this, the fragment's views may not be attached yet and findViewById would return
        // null.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String opened(int id) {
        main.findViewById(id).performClick();
        // Clicks the view and returns the class name of the activity it started.
        return AppDriver.nextStarted(main).getComponent().getClassName();
    }

    private Intent tool(int position) {
        RecyclerView grid = main.findViewById(R.id.storeRecyclerView);
        // The grid is filled asynchronously with six tools. Once it is filled the wait passes at
        // once, so repeated calls are cheap.
        AppDriver.waitFor(() -> grid.getChildCount() == 6);
        grid.getChildAt(position).performClick();
        return AppDriver.nextStarted(main);
    }

    private JsonObject user() {
        return BackendServer.find(server.table("users"), "id", 1);
    }

    @Test
    public void cachedNameFirstThenTheServersProfile() {
        SharedPreferencesUtils.setString(RuntimeEnvironment.getApplication(), "userName", "缓存店主");
        openTab();
        // The cached name shows before the profile request answers, and the wait below then sees
        // the server's name replace it.
        assertEquals("缓存店主", text(R.id.tv_userName));
        AppDriver.waitFor(() -> "演示店主".equals(text(R.id.tv_userName)));
        assertEquals("普通会员", text(R.id.tv_vipName));
        // Loading the profile also stores "allHotWord" in preferences, with the value "1" for the
        // demo user.
        assertEquals("1", SharedPreferencesUtils.getString(main, "allHotWord"));
    }

    @Test
    public void pullToRefreshShowsTheNewProfileAndLevel() throws Exception {
        openTab();
        AppDriver.waitFor(() -> "演示店主".equals(text(R.id.tv_userName)));
        user().addProperty("nickname", "新名字");
        // With level 0 the user loses the ordinary level, which empties the level name and blocks
        // the upgrade-gated tool.
        user().addProperty("level", 0);
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The main looper clock is moved forward a second so that the refresh's delayed work can
        // run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.waitFor(() -> "新名字".equals(text(R.id.tv_userName)));
        assertFalse(refresh.isRefreshing());
        // Level 0 shows an empty level name, where level 1 shows "普通会员".
        assertEquals("", text(R.id.tv_vipName));

        ((RecyclerView) main.findViewById(R.id.storeRecyclerView)).getChildAt(4).performClick();
        // At level 1, cell 4 opens TaoWordActivity. At level 0 the same tap only shows the upgrade
        // message.
        assertEquals(main.getString(R.string.updatevip), AppDriver.lastToast());
    }

    @Test
    public void aFailedPullStopsTheSpinnerAndSaysSo() {
        openTab();
        AppDriver.waitFor(() -> "演示店主".equals(text(R.id.tv_userName)));
        // From here on the backend fails requests to getUserMessage, so the pull's profile request
        // fails.
        AppDriver.failRequests("getUserMessage");
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        ShopDriver.pull(refresh);
        AppDriver.waitFor(() -> !refresh.isRefreshing());
        assertEquals(main.getString(R.string.getfailed), AppDriver.lastToast());
    }

    @Test
    public void closingTheScreenBeforeTheProfileArrivesDropsItsRequests() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.tv_tabMy).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        ShopDriver.pull(screen.get().findViewById(R.id.swipeRefreshLayout));
        // The lifecycle is driven in order: pause, then stop, then destroy, all before any reply
        // is handled. The test passes if idling afterwards throws nothing.
        screen.pause().stop().destroy();
        // neither the first request's reply nor the pull's delayed one reaches the closed screen
        AppDriver.idleFor(2500);
    }

    @Test
    public void rowsOpenTheirScreens() {
        openTab();
        assertEquals(SetUpActivity.class.getName(), opened(R.id.iv_setUp));
        assertEquals(UserSetUpActivity.class.getName(), opened(R.id.iv_editor));
        assertEquals(AboutMeActivity.class.getName(), opened(R.id.linear_aboutwe));
        assertEquals(AdviceActivity.class.getName(), opened(R.id.linear_score));
        assertEquals(ComplaintAdviceActivity.class.getName(), opened(R.id.linear_complaint));
        assertEquals(UpgradeVipActivity.class.getName(), opened(R.id.relative_openVip));

        main.findViewById(R.id.iv_unreadmessages).performClick();
        // The tab switch is posted, so the looper runs it before the message tab's label colour is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContextCompat.getColor(main, R.color.tablayoutColor),
                ((TextView) main.findViewById(R.id.tv_tabMessage)).getCurrentTextColor());
    }

    @Test
    public void toolsOpenTheirScreens() {
        openTab();
        Intent course = tool(0);
        assertEquals(PlayHotCoursedVideoActivity.class.getName(), course.getComponent().getClassName());
        // The video tool passes "courseId". The text tool below passes "id".
        assertEquals("7", course.getStringExtra("courseId"));
        Intent process = tool(1);
        assertEquals(HotCourseActivity.class.getName(), process.getComponent().getClassName());
        assertEquals("8", process.getStringExtra("id"));
        assertEquals(ShopDecorationActivity.class.getName(), tool(2).getComponent().getClassName());
        assertEquals(ChatServiceActivity.class.getName(), tool(3).getComponent().getClassName());
        assertEquals(TaoWordActivity.class.getName(), tool(4).getComponent().getClassName());
        Intent contracts = tool(5);
        assertEquals(VipRecordActivity.class.getName(), contracts.getComponent().getClassName());
        // The contracts tool opens the record list with the "合同管理" title, which VipRecordActivity
        // shows as its heading.
        assertEquals("合同管理", contracts.getStringExtra("title"));
    }
}
