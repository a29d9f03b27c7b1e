/*
 * Exercises the shipping-address screens end to end against the in-process server: the address
 * list, the add and edit form with its province, city and county picker, the region lists kept in
 * shared preferences, the form's checks, and the list's pick-for-order mode. Rows are reached
 * through list and waitForRows, picker entries are tapped through pick, and form fields are filled
 * through type. Every test starts a fresh server and logs in the demo user first.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.elsadex.HotWheels.utilsUi.wheelView.MyWheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ManagementAdressActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    private static RecyclerView list(ManagementAdressActivity activity) {
        return activity.findViewById(R.id.adressRecyclerView);
    }

    /**
     * The adapter count and the laid-out child count must both match, so a row taken with
     * getChildAt afterwards exists and can be clicked.
     */
    private static void waitForRows(ManagementAdressActivity activity, int rows) {
        AppDriver.waitFor(() -> list(activity).getAdapter() != null
                && list(activity).getAdapter().getItemCount() == rows && list(activity).getChildCount() == rows);
    }

    /**
     * Clicks the entry at index, counted from 0, among the children of the wheel's first child, in
     * the list the wheel shows at that moment.
     */
    private static void pick(Dialog dialog, int wheel, int index) {
        MyWheelView view = dialog.findViewById(wheel);
        ((ViewGroup) view.getChildAt(0)).getChildAt(index).performClick();
    }

    private static void type(AddGoodAdressActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void addThenEditThenDeleteThroughTheList() {
        // The controller is kept so the list can be paused and resumed later, which makes it fetch
        // the addresses again.
        ActivityController<ManagementAdressActivity> controller =
                Robolectric.buildActivity(ManagementAdressActivity.class).setup();
        ManagementAdressActivity activity = controller.get();
        // The demo user starts with no stored addresses.
        waitForRows(activity, 0);

        activity.findViewById(R.id.bt_addAdress).performClick();
        // The add button starts the form, which is then built from the started intent.
        AddGoodAdressActivity form = AppDriver.open(AppDriver.nextStarted(activity));
        assertEquals("添加收货地址", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        // no cached regions: the tree is fetched and the picker opens by itself
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // the fetched lists are kept: the next tap opens the picker at once, three levels filled
        form.findViewById(R.id.relative_chooseAdaess).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // a county tapped after a province, with no city tap between
        pick(picker, R.id.wheelViewProvince, 1);
        pick(picker, R.id.wheelViewCounty, 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        // The confirmed choice is shown as the province, city and county names joined with no
        // separator; the city is the one the picker filled in after the province tap.
        assertEquals("广东省广州市天河区", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());

        type(form, R.id.ed_goodName, "张三");
        type(form, R.id.ed_goodPhoe, "13900000002");
        type(form, R.id.ed_adress, "科技园1号");
        form.findViewById(R.id.bt_sureAdd).performClick();
        // The form finishes itself once the save is answered, so this wait also waits for the
        // server.
        AppDriver.waitFor(form::isFinishing);
        JsonObject stored = server.table("addresses").get(0).getAsJsonObject();
        // Besides the names, the ids of the chosen county and city from the region tree are
        // stored.
        assertEquals(440106, stored.get("countyId").getAsInt());
        assertEquals(440100, stored.get("cityId").getAsInt());

        // Pausing and resuming makes the list fetch again, which brings in the new row.
        controller.pause().resume();
        waitForRows(activity, 1);
        View row = list(activity).getChildAt(0);
        assertEquals("广东省广州市天河区科技园1号", ((TextView) row.findViewById(R.id.tv_adress)).getText().toString());

        // Edit starts the same form with type editAddress, prefilled from the row.
        row.findViewById(R.id.tv_editor).performClick();
        Intent edit = AppDriver.nextStarted(activity);
        assertEquals("editAddress", edit.getStringExtra("type"));
        form = AppDriver.open(edit);
        assertEquals("张三", ((EditText) form.findViewById(R.id.ed_goodName)).getText().toString());
        type(form, R.id.ed_adress, "科技园2号");
        // a county tapped first, as the picker opens
        form.findViewById(R.id.relative_chooseAdaess).performClick();
        // Only the county wheel is tapped here, at index 2, before any province or city tap; the
        // countyId checked below depends on the state the picker opens in.
        pick(ShadowDialog.getLatestDialog(), R.id.wheelViewCounty, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        form.findViewById(R.id.bt_sureAdd).performClick();
        AppDriver.waitFor(form::isFinishing);

        controller.pause().resume();
        AppDriver.waitFor(() -> list(activity).getChildCount() == 1 && ((TextView) list(activity).getChildAt(0)
                .findViewById(R.id.tv_adress)).getText().toString().endsWith("科技园2号"));
        // Editing changes the one stored row and adds no second one.
        assertEquals(1, server.table("addresses").size());
        assertEquals(110105, server.table("addresses").get(0).getAsJsonObject().get("countyId").getAsInt());

        // Delete removes the address on the server and from the list, then shows the deleted
        // toast.
        list(activity).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitForRows(activity, 0);
        assertEquals("地址删除成功", AppDriver.lastToast());
        assertEquals(0, server.table("addresses").size());
    }

    @Test
    public void aRegionTreeFetchedTwiceIsKeptOnceAndAProvinceWithoutCitiesAddsNone() {
        JsonObject bare = new JsonObject();  // a province without cities
        bare.addProperty("id", 810000);
        bare.addProperty("parentId", 0);
        bare.addProperty("label", "香港特别行政区");
        // Added to the server's region table before any fetch, so every fetched tree holds a
        // province with no city under it.
        server.db.getAsJsonArray("regions").add(bare);
        // The latch holds each getCity reply until countDown, so the tap below happens while the
        // fetch begun when the form opened is still waiting; the ten-second timeout caps the wait
        // if countDown is never reached.
        CountDownLatch slow = new CountDownLatch(1);
        server.route("getCity", call -> {
            slow.await(10, TimeUnit.SECONDS);
            return server.db.get("regions");
        });
        AddGoodAdressActivity form = Robolectric.buildActivity(AddGoodAdressActivity.class).setup().get();
        // tapped before the first fetch answered: the tree is fetched twice
        form.findViewById(R.id.relative_chooseAdaess).performClick();
        slow.countDown();
        // Each of the two fetches opens the picker once, hence two shown dialogs.
        AppDriver.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        // The kept lists have one entry per region although the tree arrived twice, and the city
        // and county lists gain nothing from the bare province.
        assertEquals(4, SharedPreferencesUtils.readProvince(form, "province").size());
        assertEquals(5, SharedPreferencesUtils.readProvince(form, "city").size());
        assertEquals(11, SharedPreferencesUtils.readProvince(form, "county").size());
    }

    @Test
    public void anEmptyFieldIsNamedAndNothingIsSaved() {
        AddGoodAdressActivity form = Robolectric.buildActivity(AddGoodAdressActivity.class).setup().get();
        // The form checks the detail address, then the receiver's name, then the phone, and names
        // only the first empty one in its toast.
        form.findViewById(R.id.bt_sureAdd).performClick();
        assertEquals("请输入详细地址", AppDriver.lastToast());
        type(form, R.id.ed_adress, "科技园1号");
        form.findViewById(R.id.bt_sureAdd).performClick();
        assertEquals("请输入收货人", AppDriver.lastToast());
        type(form, R.id.ed_goodName, "张三");
        form.findViewById(R.id.bt_sureAdd).performClick();
        assertEquals("请输入收货人电话", AppDriver.lastToast());
        // Nothing was saved: the form is still open and the server holds no address.
        assertFalse(form.isFinishing());
        assertEquals(0, server.table("addresses").size());
    }

    @Test
    public void openedForAnOrderATapReturnsTheAddress() {
        // Put straight into the server table for the demo user, so the list shows it without the
        // form; the county name goes under the key country.
        JsonObject address = new JsonObject();
        address.addProperty("id", 7);
        address.addProperty("userId", 1);
        address.addProperty("name", "李四");
        address.addProperty("phone", "13900000003");
        address.addProperty("province", "浙江省");
        address.addProperty("city", "杭州市");
        address.addProperty("country", "西湖区");
        address.addProperty("detail", "文三路5号");
        address.addProperty("isDefault", 0);
        server.table("addresses").add(address);
        // The confrimOrder type puts the list in picking mode, where a row tap hands the address
        // back to the caller.
        Intent intent = new Intent().putExtra("type", "confrimOrder");
        ManagementAdressActivity activity =
                Robolectric.buildActivity(ManagementAdressActivity.class, intent).setup().get();
        waitForRows(activity, 1);
        // a tap while the list's update is pending is dropped; the next one is taken
        list(activity).getAdapter().notifyDataSetChanged();
        list(activity).getChildAt(0).performClick();
        assertFalse(activity.isFinishing());
        // Position 0 has a view holder again once the pending update has been laid out, and only
        // then is the second tap made.
        AppDriver.waitFor(() -> list(activity).findViewHolderForAdapterPosition(0) != null);
        list(activity).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        // The picked address comes back with result code 2, its id as text, and its province,
        // city, county and detail joined into one string.
        assertEquals(2, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("7", result.getStringExtra("receiveAddressId"));
        assertEquals("李四", result.getStringExtra("userName"));
        assertEquals("13900000003", result.getStringExtra("phone"));
        assertEquals("浙江省杭州市西湖区文三路5号", result.getStringExtra("address"));
    }
}
