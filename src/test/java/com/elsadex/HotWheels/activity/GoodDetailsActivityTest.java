/*
 * Tests the goods detail screen for goods id 1 against the local BackendServer, whose goods table
 * is edited before the activity starts. setUp waits until the title is filled, so each test begins
 * on a loaded page. The tests cover the shown prices and the tab switch between images and
 * parameters, and collecting and uncollecting as seen from MyCollectionActivity. They also cover
 * the style dialog, which maps the chosen colour and size chips to one SPU with its price and
 * stock, an empty server reply, and the buy-now chat.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.ShopDriver;
import com.example.weblibrary.Manager.VP53Manager;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailsActivityTest {

    /**
     * Built in setUp and shared by every test through text().
     */
    private GoodDetailsActivity details;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
        // 蓝色 M gets a level price of more digits
        JsonArray spus = BackendServer.find(server.table("goods"), "id", 1).getAsJsonArray("spuList");
        // Sets key "2" of SPU 12's levelPrice to 110.00. The style test expects ¥110.00 once 蓝色
        // and M are chosen.
        BackendServer.find(spus, "id", 12).getAsJsonObject("levelPrice").addProperty("2", "110.00");
        // The "id" extra picks which goods the activity loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailsActivity.class).putExtra("id", 1);
        details = Robolectric.buildActivity(GoodDetailsActivity.class, intent).setup().get();
        // A non-empty title is taken as the sign that the detail reply has been shown.
        ShopDriver.waitFor(() -> text(R.id.tv_doodtitle).length() > 0);
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailsShowTitlePricesImagesAndParameters() {
        assertEquals("夏季碎花连衣裙", text(R.id.tv_doodtitle));
        assertEquals("¥44.85", text(R.id.tv_goodMoney));
        assertEquals("零售价¥59.8", text(R.id.tv_oldMoney));
        assertEquals("会员价：¥29.9", text(R.id.tv_vipMoney));
        RecyclerView images = details.findViewById(R.id.deteilsRecyclerView);
        RecyclerView parameters = details.findViewById(R.id.parameterRecyclerView);
        assertEquals(1, images.getAdapter().getItemCount());
        details.findViewById(R.id.tv_parameter).performClick();
        assertEquals(View.GONE, images.getVisibility());
        assertEquals(View.VISIBLE, parameters.getVisibility());
        // ShopDriver.texts scrolls each parameter row into view before reading it, so rows off
        // screen are read too.
        assertEquals(java.util.Arrays.asList("材质", "产地"), ShopDriver.texts(parameters, R.id.tv_title));
        details.findViewById(R.id.tv_goodIntroduce).performClick();
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(View.GONE, parameters.getVisibility());
    }

    @Test
    public void collectingShowsInMyCollectionAndUncollectingRemovesIt() {
        assertEquals("收藏", text(R.id.tv_collection));
        details.findViewById(R.id.linear_collection).performClick();
        ShopDriver.waitFor(() -> "已收藏".equals(text(R.id.tv_collection)));
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = collection.findViewById(R.id.collRecyclerView);
        // rows() leaves out a load-more footer when the adapter has one, so 1 means exactly the
        // one collected goods.
        ShopDriver.waitFor(() -> ShopDriver.rows(list) == 1);
        assertEquals("夏季碎花连衣裙", ShopDriver.texts(list, R.id.tv_title).get(0));

        details.findViewById(R.id.linear_collection).performClick();
        ShopDriver.waitFor(() -> "收藏".equals(text(R.id.tv_collection)));
        MyCollectionActivity emptied = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // With nothing collected, the list view is hidden rather than shown empty.
        ShopDriver.waitFor(() -> emptied.findViewById(R.id.collRecyclerView).getVisibility() == View.GONE);
    }

    @Test
    public void theStyleDialogFindsTheSpuOfTheChosenOptions() {
        details.findViewById(R.id.relative_choosedColorStyle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView groups = dialog.findViewById(R.id.styleRecyclerView);
        assertEquals(java.util.Arrays.asList("颜色", "尺码"), ShopDriver.texts(groups, R.id.tv_title));
        // each group row, and so its option chips, is laid out at the list's width
        ShopDriver.waitFor(() -> groups.getWidth() > 0 && groups.getChildAt(0).getWidth() == groups.getWidth());
        chip(groups, 0, 0);  // 红色
        chip(groups, 1, 0);  // M
        // With 红色 and M chosen, price and stock come from the matching SPU. Add and then reduce
        // must land back on the starting count.
        assertEquals("¥29.90", ((TextView) dialog.findViewById(R.id.tv_choosedMoney)).getText().toString());
        assertEquals("库存充足", ((TextView) dialog.findViewById(R.id.tv_sufficient)).getText().toString());
        TextView number = dialog.findViewById(R.id.tv_goodNum);
        int count = Integer.parseInt(number.getText().toString());
        dialog.findViewById(R.id.framer_add).performClick();
        assertEquals(String.valueOf(count + 1), number.getText().toString());
        dialog.findViewById(R.id.relat_reduction).performClick();
        assertEquals(String.valueOf(count), number.getText().toString());

        chip(groups, 0, 1);  // 蓝色
        chip(groups, 1, 1);  // L: no stock
        assertEquals("库存不足", ((TextView) dialog.findViewById(R.id.tv_sufficient)).getText().toString());
        dialog.findViewById(R.id.framer_add).performClick();
        // With no stock, the add button leaves the count at 0.
        assertEquals("0", number.getText().toString());
        chip(groups, 1, 0);  // M: the highest level price
        // Going back to M while 蓝色 stays chosen selects the SPU edited in setUp, so its 110.00
        // level price is shown.
        assertEquals("¥110.00", ((TextView) dialog.findViewById(R.id.tv_choosedMoney)).getText().toString());
    }

    @Test
    public void aReplyWithoutDataLeavesThePageAsLaidOut() {
        // The route returns null, so the reply carries no data. After idling 1.5 s the title must
        // still be empty.
        server.route("getGoodDetail", call -> null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailsActivity.class).putExtra("id", 2);
        GoodDetailsActivity empty = Robolectric.buildActivity(GoodDetailsActivity.class, intent).setup().get();
        ShopDriver.idleFor(1500);
        assertEquals("", ((TextView) empty.findViewById(R.id.tv_doodtitle)).getText().toString());
    }

    /**
     * clickRow on the group scrolls it into view and taps it, so its view holder exists. The
     * nested chip list is then found in that row, and the chip is tapped the same way.
     */
    private void chip(RecyclerView groups, int group, int option) {
        ShopDriver.clickRow(groups, group);
        RecyclerView chips = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.contentRecyclerView);
        ShopDriver.clickRow(chips, option);
    }

    @Test
    public void buyNowOpensTheCustomerServiceChat() {
        details.findViewById(R.id.tv_buynow).performClick();
        // Expected chat id of the customer service opened by buy now.
        assertEquals("10239352", VP53Manager.getInstance().getLastChatId());
    }
}
