/*
 * Tests the goods (supply) tab of MainActivity against a local BackendServer. setUp logs in,
 * switches to the supply tab, waits for the second fragment to exist and for its list's first page
 * of 12 rows, then keeps that fragment's root view and list in fields. The tests use these fields
 * for paging and pull-to-refresh, for failure handling, for the category, sort and price popups
 * that reload the list from page one, for cover images, and for header buttons. Each filter change
 * is checked through both the header text and the rows that come back.
 */
package com.elsadex.HotWheels.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.ShopDriver;
import com.elsadex.HotWheels.activity.GoodDetailsActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.activity.MyCollectionActivity;
import com.elsadex.HotWheels.activity.MySearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SupplyFragmentTest {

    private BackendServer server;
    private MainActivity main;
    /**
     * Root view of the supply fragment, set in setUp; the popups, header buttons and refresh
     * layout are looked up from it.
     */
    private View goods;
    /**
     * The goods list, kept at 12 rows by setUp before any test starts.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tabSupply).performClick();
        // The tab's fragment is added after the click, so its index 1 in the fragment list becomes
        // usable only once the list grows past one entry.
        ShopDriver.waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        goods = main.getSupportFragmentManager().getFragments().get(1).getView();
        list = goods.findViewById(R.id.supplyRecyclerView);
        // Every test starts from exactly one loaded page.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
    }

    private String title(int row) {
        // Reads the title text of a bound row; the row must already be bound, or the lookup fails.
        return ShopDriver.texts(list, R.id.tv_title).get(row);
    }

    private ImageView cover(int row) {
        // Returns the cover ImageView of a bound row, so a test can check whether an image was set
        // on it.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_good);
    }

    @Test
    public void theGoodsTabLoadsMoreRefreshesAndOpensAGoods() {
        ShopDriver.scrollToEnd(list);
        // Scrolling to the end fetches the second page: 12 + 12 = 24 rows.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 24);
        ShopDriver.pull(goods.findViewById(R.id.mRefreshLayout));
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        // after a pull, load-more asks for the second page again
        ShopDriver.scrollToEnd(list);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 24);
        // Position 13 is the second row of page two; its goods id is 14, one more than the
        // position.
        ShopDriver.clickRow(list, 13);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(14, details.getIntExtra("id", 0));
    }

    @Test
    public void aFailedLoadEndsTheFooterAndTheSpinnerWithAMessage() {
        // Every later goods call fails from here on, so the load-more started by the scroll fails
        // too.
        AppDriver.failRequests("getSupply");
        ShopDriver.scrollToEnd(list);
        // The failure ends in a toast with the qingqiushibai string.
        ShopDriver.waitFor(() -> main.getString(R.string.qingqiushibai).equals(AppDriver.lastToast()));
        // the footer stops loading
        ShopDriver.scrollToEnd(list);
        // After a second scroll, the last child of the list must be the footer TextView showing
        // its end-of-data text rather than a loading row.
        ShopDriver.waitFor(() -> list.getChildAt(list.getChildCount() - 1) instanceof TextView
                && "没有更多数据了".equals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString()));
        SwipeRefreshLayout refresh = goods.findViewById(R.id.mRefreshLayout);
        ShopDriver.pull(refresh);
        ShopDriver.waitFor(() -> !refresh.isRefreshing());
        // After the pull ends, the list still shows 12 rows.
        assertEquals(12, ShopDriver.rows(list));
    }

    @Test
    public void aCategoryFromTheAllPopupReloadsTheList() {
        RecyclerView parents = ShopDriver.openPopup(goods.findViewById(R.id.linear_all)).findViewById(R.id.partificationRecyclerView);
        // The category popup lists a leading all-categories entry, then the parent categories.
        assertEquals(Arrays.asList("全部", "女装", "家居"), ShopDriver.texts(parents, R.id.tv_title));
        ShopDriver.clickRow(parents, 1);
        // Tapping a parent fills the child list in the popup that is still open.
        RecyclerView children = ShopDriver.popup().findViewById(R.id.childficationRecyclerView);
        assertEquals(Arrays.asList("连衣裙", "T恤"), ShopDriver.texts(children, R.id.tv_title));
        ShopDriver.clickRow(children, 0);
        assertEquals("连衣裙", ((TextView) goods.findViewById(R.id.tv_selectName)).getText().toString());
        // Picking a child category sets the header to its name and reloads the list with that
        // category's 7 goods.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 7);
        assertEquals("夏季碎花连衣裙", title(0));

        // 全部 drops the category: the header, and the next pull, are of all categories again
        ShopDriver.clickRow(ShopDriver.openPopup(goods.findViewById(R.id.linear_all)).findViewById(R.id.partificationRecyclerView), 0);
        assertEquals("全部", ((TextView) goods.findViewById(R.id.tv_selectName)).getText().toString());
        // Row 0 of the parent list clears the category, so the list returns to a 12-row first page
        // of all goods.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = goods.findViewById(R.id.mRefreshLayout);
        ShopDriver.pull(refresh);
        ShopDriver.waitFor(() -> !refresh.isRefreshing());
        // A pull after clearing must also load all categories, still 12 rows, not the old
        // category's 7.
        assertEquals(12, ShopDriver.rows(list));
    }

    @Test
    public void aNewSortStartsAgainAtTheFirstPage() {
        ShopDriver.scrollToEnd(list);
        // Two pages are loaded before sorting, so a drop back to 12 rows shows that the new sort
        // restarts at page one.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 24);
        goods.findViewById(R.id.linear_compre).performClick();
        RecyclerView sorts = ShopDriver.popup().findViewById(R.id.compreRecyclerView);
        assertEquals(Arrays.asList("综合", "浏览量", "销量"), ShopDriver.texts(sorts, R.id.tv_compreTitle));
        // Row 2 of the sort popup selects sorting by sales.
        ShopDriver.clickRow(sorts, 2);
        assertEquals("销量", ((TextView) goods.findViewById(R.id.tv_comprehensive)).getText().toString());
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        // the best seller of the whole catalogue heads the list
        ShopDriver.waitFor(() -> "硅胶锅铲".equals(title(0)));
    }

    @Test
    public void aPriceRangeFiltersTheList() {
        RecyclerView prices = ShopDriver.openPopup(goods.findViewById(R.id.linear_screening)).findViewById(R.id.pirceRecyclerView);
        assertEquals(Arrays.asList("0-50", "50-100", "100-200", "200以上"), ShopDriver.texts(prices, R.id.tv_title));
        ShopDriver.clickRow(prices, 0);
        assertEquals("0-50", ((TextView) goods.findViewById(R.id.tv_price)).getText().toString());
        // The lowest price range keeps only 3 goods, listed in the order the server returns them.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 3);
        assertEquals(Arrays.asList("夏季碎花连衣裙", "真丝吊带裙", "亚麻衬衫裙"), ShopDriver.texts(list, R.id.tv_title));
        // the first goods loses its cover, the second its cover's address: after a pull their rows show none
        ShopDriver.waitFor(() -> cover(0).getDrawable() != null && cover(1).getDrawable() != null);
        // Goods 1 loses its coverResource object, and goods 7 keeps the object but its url becomes
        // empty.
        BackendServer.find(server.table("goods"), "id", 1).remove("coverResource");
        BackendServer.find(server.table("goods"), "id", 7).getAsJsonObject("coverResource").addProperty("url", "");
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = goods.findViewById(R.id.mRefreshLayout);
        ShopDriver.pull(refresh);
        ShopDriver.waitFor(() -> !refresh.isRefreshing());
        // After the reload neither row shows an image, so the adapter handles a missing cover and
        // an empty url alike.
        assertNull(cover(0).getDrawable());
        assertNull(cover(1).getDrawable());
    }

    @Test
    public void theHeaderOpensMessagesCollectionAndSearch() {
        goods.findViewById(R.id.iv_collection).performClick();
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        goods.findViewById(R.id.iv_search).performClick();
        assertEquals(MySearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        goods.findViewById(R.id.iv_supplyUnmessage).performClick();
        ShopDriver.waitFor(() -> ((TextView) main.findViewById(R.id.tv_tabMessage)).getCurrentTextColor()
                == ContextCompat.getColor(main, R.color.tablayoutColor));
    }
}
