/*
 * Tests checkout for two pieces of one goods item. SettlementActivity loads the total, the goods
 * row and a receiving address, and its pay button creates an order on the server and starts
 * PayActivity with that order's code and amount. address rows are put into the server's addresses
 * table before the screen that should see them is built. With no address the screen shows the add
 * row and refuses to order, then uses the row returned by ManagementAdressActivity. Orders are
 * read back from goodsOrders to check which address id was stored.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettlementActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    /**
     * Adds an address row for user 1; the phone is "1390000000" followed by the id, so id 3 gives
     * 13900000003. The county goes into the "country" property.
     */
    private void address(int id, String name, String county, String detail) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        address.addProperty("userId", 1);
        address.addProperty("name", name);
        address.addProperty("phone", "1390000000" + id);
        address.addProperty("province", "浙江省");
        address.addProperty("city", "杭州市");
        address.addProperty("country", county);
        address.addProperty("detail", detail);
        address.addProperty("isDefault", 0);
        server.table("addresses").add(address);
    }

    /** Goods 1, spu 10 (红色, M), two pieces: 24.90 each at the demo user's level 1. */
    private static SettlementActivity settle() {
        // Both extras are strings: spu "10" and a quantity of "2".
        Intent intent = new Intent().putExtra("spu", "10").putExtra("num", "2");
        return Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
    }

    private static String text(SettlementActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theOrderIsPricedAndItsCodeGoesToPay() {
        address(3, "李四", "西湖区", "文三路5号");
        SettlementActivity activity = settle();
        // The total arrives from the server, so the test waits for non-empty text before reading
        // it.
        AppDriver.waitFor(() -> text(activity, R.id.tv_payMoney).length() > 0);
        // Two pieces at 24.90 each give 49.80, shown as "49.8".
        assertEquals("49.8", text(activity, R.id.tv_payMoney));
        assertEquals("李四", text(activity, R.id.tv_name));
        // The street line joins province, city, county and detail with no separator.
        assertEquals("浙江省杭州市西湖区文三路5号", text(activity, R.id.tv_street));
        RecyclerView goods = activity.findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> goods.getChildCount() == 1);
        // The quantity shows as "X" plus the count, and the goods type lists the colour before the
        // size.
        assertEquals("X2", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        assertEquals("颜色:红色 尺码:M", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_goodsType)).getText().toString());

        activity.findViewById(R.id.tv_surePay).performClick();
        Intent pay = AppDriver.nextStarted(activity);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Each case starts its own server, so the first row of goodsOrders is the order this click
        // created.
        JsonObject order = server.table("goodsOrders").get(0).getAsJsonObject();
        assertEquals(order.get("code").getAsString(), pay.getStringExtra("code"));
        assertEquals(3, order.get("receiveAddressId").getAsInt());
        assertEquals("1", pay.getStringExtra("type"));
        // The amount passed to PayActivity is the same string as the displayed total.
        assertEquals("49.8", pay.getStringExtra("money"));
    }

    @Test
    public void withoutAnAddressItAsksForOneAndTheChosenOneIsUsed() {
        SettlementActivity activity = settle();
        AppDriver.waitFor(() -> text(activity, R.id.tv_payMoney).length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_addAdress).getVisibility());
        activity.findViewById(R.id.tv_surePay).performClick();
        assertEquals("请先添加收货地址", AppDriver.lastToast());
        // The refusal leaves goodsOrders empty, so no order is created without an address.
        assertEquals(0, server.table("goodsOrders").size());

        // the address screen, opened for the order, returns the tapped address
        address(4, "王五", "滨江区", "江南大道8号");
        // The address is added only after the settlement screen has loaded, so that screen still
        // has none, while the list screen opened now finds it.
        activity.findViewById(R.id.linear_addAdress).performClick();
        Intent choose = AppDriver.nextStarted(activity);
        assertEquals("confrimOrder", choose.getStringExtra("type"));
        ManagementAdressActivity list = AppDriver.open(choose);
        RecyclerView rows = list.findViewById(R.id.adressRecyclerView);
        AppDriver.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // The result code and Intent recorded on the list's shadow are handed back to the
        // settlement screen by hand through receiveResult.
        shadowOf(activity).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_choosedAdress).getVisibility());
        assertEquals("王五", text(activity, R.id.tv_name));
        assertEquals("浙江省杭州市滨江区江南大道8号", text(activity, R.id.tv_street));

        activity.findViewById(R.id.tv_surePay).performClick();
        AppDriver.nextStarted(activity);
        // The new order stores address 4, the one chosen in the list.
        assertEquals(4, server.table("goodsOrders").get(0).getAsJsonObject().get("receiveAddressId").getAsInt());
    }
}
