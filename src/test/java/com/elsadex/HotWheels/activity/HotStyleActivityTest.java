/*
 * Tests the goods list screen HotStyleActivity against the local BackendServer. The screen is
 * opened by intent with a label id, a title and an optional type. The tests cover paging with
 * load-more, and a sort from a popup that restarts at the first page. They also cover filtering an
 * official category by price, pull to refresh including a failing reply, switching category
 * through the all popup, and the header icons. ShopDriver does the row counting, scrolling, popup
 * lookup and pulls.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.ShopDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HotStyleActivityTest {

    private BackendServer server;
    /**
     * Set by open() and read by the helpers below; every test calls open() first.
     */
    private HotStyleActivity hot;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    /**
     * type is passed as given: null for a label list, "official" for the category list tested
     * below.
     */
    private void open(int labelId, String title, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotStyleActivity.class)
                .putExtra("labelId", labelId).putExtra("title", title).putExtra("type", type);
        hot = Robolectric.buildActivity(HotStyleActivity.class, intent).setup().get();
        list = hot.findViewById(R.id.supplyRecyclerView);
    }

    private String text(int id) {
        return ((TextView) hot.findViewById(id)).getText().toString();
    }

    /**
     * Works only for rows whose view holder exists, that is, rows currently laid out.
     */
    private ImageView cover(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_good);
    }

    @Test
    public void aLabelListLoadsMoreAndANewSortStartsAgainAtTheFirstPage() {
        open(2, "精选市集", null);
        assertEquals("精选市集", text(R.id.tv_title));
        // The first page brings 12 rows; scrolling to the footer loads a second page, 20 rows in
        // all.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        ShopDriver.scrollToEnd(list);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 20);
        ShopDriver.scrollToEnd(list);
        ShopDriver.idleFor(1500);
        hot.findViewById(R.id.linear_compre).performClick();
        // Row 2 of the sort popup reloads from page one: 12 rows again, headed by 硅胶锅铲, whose id
        // the tap below shows is 18.
        ShopDriver.clickRow(ShopDriver.popup().findViewById(R.id.compreRecyclerView), 2);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12 && list.getVisibility() == View.VISIBLE
                && "硅胶锅铲".equals(ShopDriver.texts(list, R.id.tv_title).get(0)));
        ShopDriver.clickRow(list, 0);
        assertEquals(18, shadowOf(hot).getNextStartedActivity().getIntExtra("id", 0));
        // offline, the next page ends paging, with a message
        AppDriver.failRequests(null);
        ShopDriver.scrollToEnd(list);
        // Position 12 is the footer after the 12 data rows; once paging ends it reads 没有更多数据了.
        ShopDriver.waitFor(() -> list.findViewHolderForAdapterPosition(12) != null && "没有更多数据了".equals(
                ((TextView) list.findViewHolderForAdapterPosition(12).itemView).getText().toString()));
        assertEquals(hot.getString(R.string.qingqiushibai), AppDriver.lastToast());
    }

    @Test
    public void anOfficialCategoryListIsFilteredByCategoryAndPrice() {
        open(11, "连衣裙", "official");
        assertEquals("连衣裙", text(R.id.tv_selectName));
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 7);
        // openPopup keeps tapping the tab until the popup shows, because its options may still be
        // loading; the first price row is 0-50.
        ShopDriver.clickRow(ShopDriver.openPopup(hot.findViewById(R.id.linear_screening)).findViewById(R.id.pirceRecyclerView), 0);
        assertEquals("0-50", text(R.id.tv_price));
        // The cover is confirmed as drawn first, so the null check after the pull shows a real
        // change.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 3 && cover(0).getDrawable() != null);
        // the first goods loses its cover: after the pull its row shows none
        BackendServer.find(server.table("goods"), "id", 1).remove("coverResource");
        SwipeRefreshLayout swipe = hot.findViewById(R.id.swipeRefreshLayout);
        ShopDriver.pull(swipe);
        ShopDriver.idleFor(1500);
        // The pull refetches with the same price filter, so the count stays at 3.
        assertEquals(3, ShopDriver.rows(list));
        assertNull(cover(0).getDrawable());
        // a pull whose reply is not 200 stops the spinner too
        server.route("getSupply", call -> new BackendServer.Reply(500, "down", null));
        ShopDriver.pull(swipe);
        // The spinner, set on by pull(), must go off even though the reply is an error.
        ShopDriver.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void aChildOfTheAllPopupSwitchesToItsCategory() {
        open(1, "新店爆款", null);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 9);
        RecyclerView parents = ShopDriver.openPopup(hot.findViewById(R.id.linear_all)).findViewById(R.id.partificationRecyclerView);
        ShopDriver.clickRow(parents, 2);
        // a second tap before the list has redrawn is dropped
        parents.getChildAt(1).performClick();
        // The child list is still that of parent row 2, because the tap on row 1 was dropped.
        RecyclerView children = ShopDriver.popup().findViewById(R.id.childficationRecyclerView);
        assertEquals(Arrays.asList("收纳", "厨具"), ShopDriver.texts(children, R.id.tv_title));
        ShopDriver.clickRow(children, 1);
        assertEquals("厨具", text(R.id.tv_selectName));
        // Choosing 厨具 narrows the list from the label's 9 goods to 5.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 5);
        // 全部 goes back to the label's list
        ShopDriver.clickRow(ShopDriver.openPopup(hot.findViewById(R.id.linear_all)).findViewById(R.id.partificationRecyclerView), 0);
        assertEquals("全部", text(R.id.tv_selectName));
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 9);
    }

    @Test
    public void theHeaderIconsOpenCollectionSearchAndCart() {
        open(1, "新店爆款", null);
        hot.findViewById(R.id.iv_collection).performClick();
        // Each tap starts one activity, and getNextStartedActivity takes it off the queue, so the
        // three checks see them in order.
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());
        hot.findViewById(R.id.iv_search).performClick();
        assertEquals(MySearchActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());
        hot.findViewById(R.id.iv_supplyshopcar).performClick();
        assertEquals(ShopCarActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());
    }
}
