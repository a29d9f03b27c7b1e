/*
 * Tests the VIP order record list and the contract flow reached from it. The tests change
 * contractStatus on the backend's "levelOrders" rows and open a new VipRecordActivity to see the
 * result. records() waits for the expected row count. openRecords() passes the "title" extra that
 * becomes the heading. The contract test takes one order from the create form, through signing in
 * WebViewActivity, to viewing in PdfPreviewActivity, which downloads the PDF into the app's files
 * directory. Other tests cover PdfPreviewActivity with no URL and with an unknown file, and
 * OpenHouseActivity showing the same rows.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.upgradevip.UpgradeAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VipRecordActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    /** The records screen with its rows: the data file's two orders, newest (id 2, no expiry) first. */
    private static RecyclerView records(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.vipRecyclerView);
        // Rows arrive after an asynchronous fetch, so reading a child earlier could give null.
        AppDriver.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static VipRecordActivity openRecords() {
        Intent intent = new Intent().putExtra("title", "合同管理");
        return Robolectric.buildActivity(VipRecordActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonObject order(int id) {
        // The tests change the returned row in place and expect the next screen they open to show
        // the change.
        return BackendServer.find(server.table("levelOrders"), "id", id);
    }

    @Test
    public void eachContractStateHasItsButtons() {
        // Status mapping asserted below: 0 shows "创建" with no sign button. 2 shows pending with
        // "修改" and a sign button. 3 shows signed with "查看". 5 shows revoked with no contract
        // button.
        order(1).addProperty("contractStatus", 3);
        order(2).addProperty("contractStatus", 2);
        VipRecordActivity activity = openRecords();
        assertEquals("合同管理", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = records(activity, 2);
        // Row 0 is order 2, because the newest order comes first.
        View toSign = list.getChildAt(0);
        assertEquals("钻石会员", text(toSign, R.id.tv_vipName));
        assertEquals("¥1000.00", text(toSign, R.id.tv_vipMoney));
        assertEquals("合同待签署", text(toSign, R.id.tv_contact_status));
        assertEquals("修改", text(toSign, R.id.bt_contract));
        assertEquals(View.VISIBLE, toSign.findViewById(R.id.bt_sign_contract).getVisibility());
        View signed = list.getChildAt(1);
        assertEquals("合同已签署", text(signed, R.id.tv_contact_status));
        assertEquals("查看", text(signed, R.id.bt_contract));
        assertEquals(View.GONE, signed.findViewById(R.id.bt_sign_contract).getVisibility());
        // Only order 1 has an expiry, so only the second row shows a date.
        assertEquals("2027-01-01", text(signed, R.id.tv_viptime));

        // a row holder reused from an order without expiry shows the expiry label again
        UpgradeAdapter adapter = (UpgradeAdapter) list.getAdapter();
        // The holder is created and bound by hand so that one holder can be bound to two positions
        // in turn.
        UpgradeAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_time).getVisibility());
        // Position 0 hid tv_time, so this check passes only if binding position 1 sets the view
        // visible again.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_time).getVisibility());

        order(1).addProperty("contractStatus", 5);
        order(2).addProperty("contractStatus", 0);
        // A new screen is opened because the changed statuses are only seen by a screen that loads
        // the rows again.
        list = records(openRecords(), 2);
        assertEquals("创建", text(list.getChildAt(0), R.id.bt_contract));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.bt_sign_contract).getVisibility());
        assertEquals("合同已撤销", text(list.getChildAt(1), R.id.tv_contact_status));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.bt_contract).getVisibility());
    }

    @Test
    public void aContractIsCreatedThenSignedThenViewedAsPdf() throws Exception {
        VipRecordActivity activity = openRecords();
        records(activity, 2).getChildAt(0).findViewById(R.id.bt_contract).performClick();
        Intent edit = AppDriver.nextStarted(activity);
        // The form receives the order's code, here the code of order 2 in row 0.
        assertEquals("V20260601000002", edit.getStringExtra("levelOrderCode"));
        EditContactActivity form = AppDriver.open(edit);
        form.findViewById(R.id.bt_saveContact).performClick();
        // Saving an empty form is refused with a toast and does not finish the form.
        assertEquals("请填写完整的合同信息", AppDriver.lastToast());
        ((EditText) form.findViewById(R.id.ed_contactName)).setText("演示店主");
        ((EditText) form.findViewById(R.id.ed_contactIdCard)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.ed_contactPhone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.ed_contactAddress)).setText("北京市东城区1号");
        form.findViewById(R.id.bt_saveContact).performClick();
        AppDriver.waitFor(form::isFinishing);
        assertEquals("合同已保存", AppDriver.lastToast());

        // the form shows the saved contract again
        EditContactActivity again = AppDriver.open(edit);
        AppDriver.waitFor(() -> ((EditText) again.findViewById(R.id.ed_contactIdCard)).length() > 0);
        assertEquals("110101199001011234", ((EditText) again.findViewById(R.id.ed_contactIdCard)).getText().toString());

        VipRecordActivity created = openRecords();
        View row = records(created, 2).getChildAt(0);
        assertEquals("合同待签署", text(row, R.id.tv_contact_status));
        row.findViewById(R.id.bt_sign_contract).performClick();
        Intent sign = AppDriver.nextStarted(created);
        assertEquals(WebViewActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("签署合同", sign.getStringExtra("title"));
        // contractUrl is read from the backend after the save, and both the sign screen and the
        // view screen must receive it.
        String pdfUrl = order(2).get("contractUrl").getAsString();
        assertEquals(pdfUrl, sign.getStringExtra("url"));

        VipRecordActivity signed = openRecords();
        row = records(signed, 2).getChildAt(0);
        assertEquals("合同已签署", text(row, R.id.tv_contact_status));
        row.findViewById(R.id.bt_contract).performClick();
        Intent view = AppDriver.nextStarted(signed);
        // The view screen takes the URL under "contactUrl", not the "url" key the sign screen
        // uses.
        assertEquals(pdfUrl, view.getStringExtra("contactUrl"));

        PdfPreviewActivity preview = AppDriver.open(view);
        // The served bytes are found by the last path segment of the URL.
        byte[] served = server.files.get(pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1));
        File[] pdfs = new File[1];
        // The one-slot array lets the lambda hand the file out. Comparing lengths waits until the
        // download is complete, not just until the file exists.
        AppDriver.waitFor(() -> (pdfs[0] = downloaded(preview)) != null && pdfs[0].length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(pdfs[0].toPath()));
        // the file reached PDFView, whose native PDFium renderer can't run on the JVM
        AppDriver.waitFor(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).throwable instanceof UnsatisfiedLinkError);
    }

    private static File downloaded(Activity activity) {
        File[] files = activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".pdf"));
        // listFiles returns null when the directory can't be listed, and that case is treated like
        // no file. Otherwise the first .pdf found is returned.
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void aPdfThatIsMissingOrFailsIsTold() {
        Robolectric.buildActivity(PdfPreviewActivity.class, new Intent()).setup();
        // Without a contactUrl extra the toast appears at once, with no request.
        assertEquals("合同还没有生成好，联系客服", AppDriver.lastToast());
        Intent missing = new Intent().putExtra("contactUrl", server.fileUrl("contract_none.pdf"));
        Robolectric.buildActivity(PdfPreviewActivity.class, missing).setup();
        // A URL for a file the server doesn't hold fails asynchronously, so the test waits for the
        // failure toast.
        AppDriver.waitFor(() -> "查看合同失败".equals(AppDriver.lastToast()));
    }

    @Test
    public void theOpenHouseScreenListsTheOrdersToo() {
        OpenHouseActivity activity = Robolectric.buildActivity(OpenHouseActivity.class).setup().get();
        assertEquals("升级记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // OpenHouseActivity sets its own title and lists the same two orders. Row 1 is order 1,
        // which is at the ordinary level.
        assertEquals("普通会员", text(records(activity, 2).getChildAt(1), R.id.tv_vipName));
    }
}
