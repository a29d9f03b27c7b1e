/*
 * Drives the VIP upgrade screen under Robolectric against a backend that each test starts, with
 * the demo user logged in. open() builds the screen and waits until the level grid has its four
 * cells. The tests then click cells and the upgrade button and check two things: what the screen
 * shows (the mask, price, title, toast and started intent) and the rows the backend stored in its
 * "reports" and "levelOrders" tables. Picking an unheld level posts one report. Confirming an
 * ordinary level creates a new order and hands it to PayActivity. Confirming a prepaid level sends
 * a fixed order code and a prePayType without adding an order row.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeVipActivityTest {

    /**
     * Backend handle kept so the tests can read the rows the screen caused it to store.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the demo login, and both happen before any test builds a
        // screen, so the screen's first requests reach this backend.
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    /** The screen with its grid of the data file's 4 levels; the demo user holds level 1. */
    private static UpgradeVipActivity open() {
        // setup() runs the activity through create, start and resume, so its views exist. The grid
        // is filled later, which is why open() waits next.
        UpgradeVipActivity activity = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Without this wait, cell() could run before the grid has any children, and getChildAt
        // would return null.
        AppDriver.waitFor(() -> grid.getChildCount() == 4);
        return activity;
    }

    private static View cell(UpgradeVipActivity activity, int position) {
        // position is a child index, not an adapter position. Once open() has seen four children,
        // index i is grid cell i.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    private static String text(UpgradeVipActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject lastReport() {
        JsonArray reports = server.table("reports");
        // The callers first wait for the table to hold at least one row; on an empty array the
        // index -1 would throw.
        return reports.get(reports.size() - 1).getAsJsonObject();
    }

    @Test
    public void heldLevelsAreMaskedAndANewOrderGoesToPay() {
        UpgradeVipActivity activity = open();
        assertEquals("演示店主", text(activity, R.id.tv_user));
        // Cell 0 is the level the demo user already holds, so it is the only masked cell.
        assertEquals(View.VISIBLE, cell(activity, 0).findViewById(R.id.linear_taobaoandbingxixiThreeMask).getVisibility());
        for (int i = 1; i < 4; i++) {
            assertEquals(View.GONE, cell(activity, i).findViewById(R.id.linear_taobaoandbingxixiThreeMask).getVisibility());
        }
        // the held level can't be chosen: upgrading still asks for a level
        cell(activity, 0).performClick();
        // Clicking the held cell selected nothing, so the upgrade button refuses and the price
        // stays empty.
        activity.findViewById(R.id.bt_upgradeaccount).performClick();
        assertEquals("请选择会员版本", AppDriver.lastToast());
        assertEquals("", text(activity, R.id.tv_price));

        cell(activity, 1).performClick();
        assertEquals("999.00", text(activity, R.id.tv_price));
        assertTrue(text(activity, R.id.tv_title).startsWith("黄金会员"));
        // The report is sent asynchronously. Requiring exactly one row also shows that the earlier
        // click on held cell 0 posted no report.
        AppDriver.waitFor(() -> server.table("reports").size() == 1);
        // Cell index 1 is level 2, so both behavior and extend carry 2. The prepaid test shows the
        // same rule: cell 3 gives behavior 4.
        assertEquals(2, lastReport().get("behavior").getAsInt());
        assertEquals("2", lastReport().get("extend").getAsString());

        activity.findViewById(R.id.bt_upgradeaccount).performClick();
        Intent pay = AppDriver.nextStarted(activity);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        JsonArray orders = server.table("levelOrders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(2, order.get("level").getAsInt());
        // The code extra must equal the code of the order the backend just created, which ties the
        // pay screen to that order.
        assertEquals(order.get("code").getAsString(), pay.getStringExtra("code"));
        assertEquals("2", pay.getStringExtra("type"));
        assertEquals("999.00", pay.getStringExtra("money"));
        // Once it has handed off to the pay screen, the upgrade screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPrepaidLevelGoesToPayWithItsPrePayType() {
        UpgradeVipActivity activity = open();
        // The count is taken before the click so the test can prove later that no order row was
        // added.
        int ordersBefore = server.table("levelOrders").size();
        cell(activity, 3).performClick();
        AppDriver.waitFor(() -> server.table("reports").size() == 1);
        assertEquals(4, lastReport().get("behavior").getAsInt());
        activity.findViewById(R.id.bt_upgradeaccount).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("V20260601000002", pay.getStringExtra("code"));
        assertEquals("3", pay.getStringExtra("type"));
        assertEquals(1, pay.getIntExtra("prePayType", 0));
        // A prepaid level reuses an existing order code, so the levelOrders table keeps its size.
        assertEquals(ordersBefore, server.table("levelOrders").size());

        // paid through setPay with its prePayType; the billing stand-in answers unpaid
        PayActivity payActivity = AppDriver.open(pay);
        // Confirming on the pay screen sends the payment request with the prePayType from the
        // intent. The test then waits for the failure toast that the backend's answer produces.
        payActivity.findViewById(R.id.bt_surePay).performClick();
        AppDriver.waitFor(() -> "支付失败".equals(AppDriver.lastToast()));
    }

    @Test
    public void thePayRecordIconOpensTheRecords() {
        UpgradeVipActivity activity = open();
        activity.findViewById(R.id.iv_payrecord).performClick();
        assertEquals(VipRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
