/*
 * Covers the goods search screen: a title extra searched on open, typed keywords, paging with a
 * load-more footer, pull-to-refresh, and sort and price filters that restart from the first page.
 * open builds the activity, with or without the title extra, and keeps it and its result list in
 * fields. cover, footer and type read or drive those fields, so open must run first. Each test
 * starts the in-process server and logs in the demo user.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
public class MySearchActivityTest {

    private BackendServer server;
    private MySearchActivity search;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    private void open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySearchActivity.class);
        // With no title the screen opens on an empty keyword, which the tests below see as a full
        // first page of 12 rows.
        if (title != null) {
            intent.putExtra("title", title);
        }
        search = Robolectric.buildActivity(MySearchActivity.class, intent).setup().get();
        list = search.findViewById(R.id.searchRecyclerView);
    }

    private ImageView cover() {
        // Only valid once row 0 is bound; before that the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_good);
    }

    /** The text of the load-more footer, after the given number of rows. */
    private String footer(int rows) {
        // Null while nothing is laid out at that position, so callers can poll until the footer
        // appears.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(rows);
        return holder == null ? null : ((TextView) holder.itemView).getText().toString();
    }

    /**
     * Sets the keyword and taps the search action, which starts a new search from the first page.
     */
    private void type(String keyword) {
        ((EditText) search.findViewById(R.id.ed_name)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void theTitleExtraIsSearchedAndAResultOpensItsGoods() {
        open("T恤");
        assertEquals("T恤", ((EditText) search.findViewById(R.id.ed_name)).getText().toString());
        // The rows and the first cover are both awaited before the cover is taken away below.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 6 && cover().getDrawable() != null);
        // the first result loses its cover: searched again, its row shows none
        BackendServer.find(server.table("goods"), "id", 2).remove("coverResource");
        search.findViewById(R.id.tv_search).performClick();
        // There is no state to poll for an image that should stay empty, so a fixed idle period
        // lets the new results arrive.
        ShopDriver.idleFor(1000);
        assertNull(cover().getDrawable());
        assertEquals("纯棉短袖T恤", ShopDriver.texts(list, R.id.tv_title).get(0));
        ShopDriver.clickRow(list, 0);
        // The first row opens goods 2, the one whose cover was removed.
        assertEquals(2, shadowOf(search).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void aTypedKeywordIsSearchedAndNothingFoundShowsNoMore() {
        open(null);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        type("收纳");
        // The typed keyword replaces the 12 earlier rows with its own 5 and keeps the no-more
        // label hidden.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 5);
        assertEquals(View.GONE, search.findViewById(R.id.tv_noMore).getVisibility());
        type("不存在的商品");
        ShopDriver.waitFor(() -> search.findViewById(R.id.tv_noMore).getVisibility() == View.VISIBLE);
        // the earlier results are gone, and so is their load-more
        assertEquals(0, ShopDriver.rows(list));
        // With no rows the footer sits at position 0 and shows the no-data text.
        assertEquals("暂无数据", footer(0));
    }

    @Test
    public void aFailedOrRefusedPageStopsTheSpinnerOrTheFooterAndTheNextSearchShowsItsRows() throws Exception {
        open(null);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        // a next page refused (not 200) hides the list; the next search shows it again
        server.route("getSupply", call -> new BackendServer.Reply(500, "down", null));
        ShopDriver.scrollToEnd(list);
        ShopDriver.waitFor(() -> list.getVisibility() == View.GONE);
        // The field is reassigned so the route set further down goes to the running instance.
        server = AppDriver.startServer();  // its routes as they were
        type("收纳");
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 5 && list.getVisibility() == View.VISIBLE);
        // offline, the next page ends paging and a pull stops its spinner, with a message
        AppDriver.failRequests(null);
        ShopDriver.scrollToEnd(list);
        // Position 5 is the slot right after the five keyword rows.
        ShopDriver.waitFor(() -> "没有更多数据了".equals(footer(5)));
        SwipeRefreshLayout swipe = search.findViewById(R.id.swipeRefreshLayout);
        ShopDriver.pull(swipe);
        ShopDriver.waitFor(() -> !swipe.isRefreshing());
        assertEquals(search.getString(R.string.qingqiushibai), AppDriver.lastToast());
        // a pull whose reply is not 200 stops the spinner too
        AppDriver.online();
        server.route("getSupply", call -> new BackendServer.Reply(500, "down", null));
        ShopDriver.pull(swipe);
        ShopDriver.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void aNewSortOrPriceStartsAgainAtTheFirstPage() {
        open(null);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        ShopDriver.scrollToEnd(list);
        // A second page of 12 brings the total to 24.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 24);
        search.findViewById(R.id.linear_compre).performClick();
        // Row 2 of the sort popup is the sales sort; the label above the list changes to match.
        ShopDriver.clickRow(ShopDriver.popup().findViewById(R.id.compreRecyclerView), 2);
        assertEquals("销量", ((TextView) search.findViewById(R.id.tv_comprehensive)).getText().toString());
        // The new sort drops back to a single page of 12, with a different first title.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12 && "硅胶锅铲".equals(ShopDriver.texts(list, R.id.tv_title).get(0)));

        // Row 0 of the price popup narrows the results to three titles, checked below in their
        // exact order.
        ShopDriver.clickRow(ShopDriver.openPopup(search.findViewById(R.id.linear_screening)).findViewById(R.id.pirceRecyclerView), 0);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 3);
        assertEquals(Arrays.asList("真丝吊带裙", "夏季碎花连衣裙", "亚麻衬衫裙"), ShopDriver.texts(list, R.id.tv_title));
    }
}
