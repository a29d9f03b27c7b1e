/*
 * Tests the home tab of MainActivity against the local BackendServer that each test starts in
 * setUp, with the demo user logged in. Most tests call openHome, which builds the activity and
 * waits for the market list's first page before touching anything. The tests then check section
 * contents, paging and pull-to-refresh of the market, where a tap is routed, which activity
 * starts, and which dialogs appear. Some tests change the server's routes or tables before opening
 * the screen, so setup order matters: the data must be edited before openHome.
 */
package com.elsadex.HotWheels.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.ShopDriver;
import com.elsadex.HotWheels.activity.GoodDetailsActivity;
import com.elsadex.HotWheels.activity.HotStyleActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.activity.MySearchActivity;
import com.elsadex.HotWheels.activity.OfficialSupplyActivity;
import com.elsadex.HotWheels.utils.NewPeopleDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShopOwnerFragmentTest {

    /**
     * The running backend, kept so that a test can reroute calls or edit tables before or after
     * opening the screen.
     */
    private BackendServer server;
    /**
     * Set by openHome, so started() and tabSelected() work only after openHome has run.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Starts the server before login, because loginDemoUser needs a backend to answer.
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    /** MainActivity with its first tab; waits for the market list's first page. */
    private View openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the one whose view holds the home lists, so its root view is the starting
        // point for every findViewById below.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView market = home.findViewById(R.id.marketRecyclerView);
        // Returns only once at least one market row is bound, so callers never see an empty list
        // that is still loading.
        ShopDriver.waitFor(() -> ShopDriver.rows(market) > 0);
        return home;
    }

    private Intent started() {
        // Pops the next intent recorded by Robolectric, or null if nothing was started since the
        // last pop, so each call consumes one launch.
        return shadowOf(main).getNextStartedActivity();
    }

    private boolean tabSelected(int tab) {
        // A tab counts as selected when its label's colour equals tablayoutColor, so this also
        // catches tab switches that start no activity.
        return ((TextView) main.findViewById(tab)).getCurrentTextColor() == ContextCompat.getColor(main, R.color.tablayoutColor);
    }

    @Test
    public void theHomeTabShowsEverySectionAndLoadsMoreOfTheMarket() {
        View home = openHome();
        RecyclerView market = home.findViewById(R.id.marketRecyclerView);
        // The first page brings 12 rows.
        assertEquals(12, ShopDriver.rows(market));
        // No scroll is done, yet the count reaches 20, so the second page, with 8 more rows, loads
        // on its own after the first.
        ShopDriver.waitFor(() -> ShopDriver.rows(market) == 20);
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.labelRecyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.selectionRecyclerview)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.action_recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.shoprecomRecyclerView)).getAdapter().getItemCount());
        // The banner's first child is taken as its ViewPager, which gives access to the page
        // adapter and the current position.
        ViewPager pages = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // After 3.2 seconds of idle time the banner must have moved from page 0 to page 1 by
        // itself.
        ShopDriver.idleFor(3200);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aPullReloadsTheMarketFromItsFirstPage() {
        View home = openHome();
        RecyclerView market = home.findViewById(R.id.marketRecyclerView);
        ShopDriver.waitFor(() -> ShopDriver.rows(market) == 20);
        // The market is fully loaded at 20 rows before the pull, so dropping back to 12 proves the
        // pull reset it to page one.
        ShopDriver.pull(home.findViewById(R.id.refresh_layout));
        ShopDriver.waitFor(() -> ShopDriver.rows(market) == 12);
        // the next load-more asks for the second page again, not the third
        ShopDriver.waitFor(() -> ShopDriver.rows(market) == 20);
        // Once the reload and the following page are both in, the refresh spinner must be off.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void aPullStopsTheSpinnerWhenTheMarketIsEmptyOrFails() {
        View home = openHome();
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // Every market call now answers with an empty array, so the pull gets no rows back and
        // must still stop the spinner.
        server.route("getTableStore", call -> new JsonArray());
        ShopDriver.pull(refresh);
        ShopDriver.waitFor(() -> !refresh.isRefreshing());
        // The same pull is repeated with the call failing outright, which covers the error path of
        // the reload.
        AppDriver.failRequests("getTableStore");
        ShopDriver.pull(refresh);
        ShopDriver.waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void aPullWhileTheNextPageLoadsStartsTheMarketOver() {
        View home = openHome();
        RecyclerView market = home.findViewById(R.id.marketRecyclerView);
        // the market's replies wait until the row below is tapped
        CountDownLatch held = AppDriver.holdRequests("getTableStore");
        ShopDriver.pull(home.findViewById(R.id.refresh_layout));
        // the next page's request and the pull's reload are both out, no reply in yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a row tapped meanwhile opens nothing
        market.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The pull and the tap happened while no reply could arrive; releasing the latch lets the
        // held replies through.
        held.countDown();
        assertNull(started());
        // the old list's next page is dropped: the first page, then once its second
        ShopDriver.waitFor(() -> ShopDriver.rows(market) == 20);
        // Another 1.5 s of idle time must leave the count at 20; a stale next page appended after
        // the reload would push it past 20.
        ShopDriver.idleFor(1500);
        assertEquals(20, ShopDriver.rows(market));
    }

    @Test
    public void aSectionWithoutDataIsHidden() {
        // Drops every banner entry whose showPlace is 5 before the screen loads, which must hide
        // the shop recommendation block but not the hot action block.
        server.table("banners").asList().removeIf(b -> b.getAsJsonObject().get("showPlace").getAsInt() == 5);
        View home = openHome();
        ShopDriver.waitFor(() -> home.findViewById(R.id.linear_shoprecom).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_hotAction).getVisibility());
    }

    @Test
    public void tapsAreRoutedByJumpType() {
        View home = openHome();
        // The four sections load on their own, so the test waits until all their adapters are
        // attached before tapping any row.
        ShopDriver.waitFor(() -> ((RecyclerView) home.findViewById(R.id.shoprecomRecyclerView)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.action_recyclerView)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.selectionRecyclerview)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.labelRecyclerView)).getAdapter() != null);

        ShopDriver.clickRow(home.findViewById(R.id.labelRecyclerView), 0);
        Intent label = started();
        assertEquals(HotStyleActivity.class.getName(), label.getComponent().getClassName());
        // Label row 0 passes its label id, 1, and its name as the title.
        assertEquals(1, label.getIntExtra("labelId", 0));
        assertEquals("新店爆款", label.getStringExtra("title"));

        ShopDriver.clickRow(home.findViewById(R.id.selectionRecyclerview), 1);
        // Selection row 1 only shows a toast and starts nothing.
        assertEquals("暂未开通，敬请期待!", AppDriver.lastToast());
        assertNull(started());

        ShopDriver.clickRow(home.findViewById(R.id.shoprecomRecyclerView), 0);
        Intent recommendation = started();
        assertEquals(GoodDetailsActivity.class.getName(), recommendation.getComponent().getClassName());
        // Recommendation row 0 opens goods details for goods id 3.
        assertEquals(3, recommendation.getIntExtra("id", 0));

        ShopDriver.clickRow(home.findViewById(R.id.marketRecyclerView), 1);
        // Market row 1 opens the goods with id 2, the id following its 0-based position.
        assertEquals(2, started().getIntExtra("id", 0));

        ShopDriver.clickRow(home.findViewById(R.id.action_recyclerView), 1);
        // Action row 1 starts no activity; it switches MainActivity to the training tab instead.
        ShopDriver.waitFor(() -> tabSelected(R.id.tv_tabTraining));
    }

    @Test
    public void theHeaderOpensMessagesOfficialSupplyHotStyleAndSearch() {
        View home = openHome();
        home.findViewById(R.id.linear_official).performClick();
        assertEquals(OfficialSupplyActivity.class.getName(), started().getComponent().getClassName());
        home.findViewById(R.id.linear_hotStyle).performClick();
        Intent hot = started();
        assertEquals(HotStyleActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("新店爆款", hot.getStringExtra("title"));
        home.findViewById(R.id.linear_search).performClick();
        assertEquals(MySearchActivity.class.getName(), started().getComponent().getClassName());
        // The unread-message icon switches to the message tab in place instead of opening a
        // screen.
        home.findViewById(R.id.iv_unReadMessage).performClick();
        ShopDriver.waitFor(() -> tabSelected(R.id.tv_tabMessage));
    }

    @Test
    public void theNewUserDialogShowsAndNoUpdateIsOfferedForTheSameVersion() {
        openHome();
        // The first dialog shown on the home tab for this user is the NewPeopleDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewPeopleDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_newPeopleClose).performClick();
        assertFalse(dialog.isShowing());
        // After the new-user dialog closes and 300 ms pass, no AlertDialog has appeared, since the
        // server's default appVersion does not lead to an update offer.
        ShopDriver.idleFor(300);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerMandatoryVersionOnTheServerShowsAnUpdateDialogThatStays() {
        // Raising versionCode to 2 with isForceUpdate set makes the server announce a newer,
        // mandatory version, which must show an update dialog.
        server.db.getAsJsonObject("appVersion").addProperty("versionCode", 2);
        server.db.getAsJsonObject("appVersion").addProperty("versionDesc", "修复了若干问题");
        server.db.getAsJsonObject("appVersion").addProperty("isForceUpdate", true);
        openHome();
        // The version check answers after the screen opens, so the test waits for the dialog
        // rather than reading it at once.
        ShopDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("版本升级", shadowOf(update).getTitle().toString());
        assertEquals("修复了若干问题", shadowOf(update).getMessage().toString());
        // a mandatory update can't be dismissed
        assertFalse(shadowOf(update).isCancelable());
    }
}
