package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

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
        ShopDriver.pull(collection.findViewById(R.id.swipeRefreshLayout));
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 12);
        // after the pull, load-more asks for the second page again
        ShopDriver.scrollToEnd(list);
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 13);
        ShopDriver.clickRow(list, 0);
        assertEquals(13, shadowOf(collection).getNextStartedActivity().getIntExtra("id", 0));
    }
}
