/*
 * Pages through the user's collected goods: 13 collections fill a first page of 12 rows, load-more
 * adds the 13th, and pull-to-refresh starts again from the first page. It also checks that a row
 * opens its goods, that offline paging ends with a no-more footer, and that a pull stops its
 * spinner both when the request fails and when the reply is not 200. ShopDriver does the
 * scrolling, pulling and row counting. The server table is filled before the activity is built, so
 * the first load already sees all 13.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.ShopDriver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void theCollectionPagesRefreshesFromTheFirstPageAndOpensAGoods() throws Exception {
        BackendServer server = AppDriver.startServer();
        AppDriver.loginDemoUser();
        // Thirteen is one more than a page of 12, so exactly one row comes from the second page.
        for (int goods = 1; goods <= 13; goods++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", goods);
            c.addProperty("userId", 1);
            c.addProperty("goodsId", goods);
            server.table("collections").add(c);
        }
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = collection.findViewById(R.id.collRecyclerView);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        ShopDriver.scrollToEnd(list);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 13);
        // The refresh replaces the 13 rows with the first page alone.
        ShopDriver.pull(collection.findViewById(R.id.swipeRefreshLayout));
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        // after the pull, load-more asks for the second page again
        ShopDriver.scrollToEnd(list);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 13);
        ShopDriver.clickRow(list, 0);
        // The first row opens goods 13, the last one added, so the list runs from the highest id
        // down.
        assertEquals(13, shadowOf(collection).getNextStartedActivity().getIntExtra("id", 0));

        SwipeRefreshLayout swipe = collection.findViewById(R.id.swipeRefreshLayout);
        ShopDriver.pull(swipe);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        // offline, the next page ends paging and a pull stops its spinner, with a message
        AppDriver.failRequests(null);
        ShopDriver.scrollToEnd(list);
        // Position 12 is the slot right after the 12 refreshed rows, where the load-more footer
        // sits.
        ShopDriver.waitFor(() -> list.findViewHolderForAdapterPosition(12) != null && "没有更多数据了".equals(
                ((TextView) list.findViewHolderForAdapterPosition(12).itemView).getText().toString()));
        ShopDriver.pull(swipe);
        ShopDriver.waitFor(() -> !swipe.isRefreshing());
        assertEquals(collection.getString(R.string.qingqiushibai), AppDriver.lastToast());
        // a pull whose reply is not 200 stops the spinner too
        AppDriver.online();
        // From here every addCollection call is answered with status 500 instead of failing at the
        // network level.
        server.route("addCollection", call -> new BackendServer.Reply(500, "down", null));
        ShopDriver.pull(swipe);
        ShopDriver.waitFor(() -> !swipe.isRefreshing());
    }
}
