/*
 * Files complaints end to end against the local BackendServer, whose tables are read directly to
 * see what was uploaded and stored. The main test opens the form from the record screen and picks
 * a type on the wheel dialog. It attaches an album photo by answering the ACTION_PICK request with
 * a file from a temporary folder, submits, and then restarts the record screen to find the new
 * entry listed. Other tests cover a camera photo that arrives after the form was recreated, and
 * the order of the toasts when fields are missing.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import server.BackendServer;

/** Complaints: ComplaintAdviceActivity (type wheel, album photo, submit) and ComplaintsRecordActivity. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintAdviceActivityTest {

    /**
     * Holds the fake photo file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Every test needs the server and a logged-in demo user, because the form loads its
        // complaint types from the server and sends its uploads there.
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    @Test
    public void complaintWithAnAlbumPhotoIsFiledAndListedOnReturn() throws Exception {
        ActivityController<ComplaintsRecordActivity> record = Robolectric.buildActivity(ComplaintsRecordActivity.class).setup();
        TextView count = record.get().findViewById(R.id.tv_num);
        // The server starts with one complaint, so the count reads "(1)" before anything is filed;
        // the later "(2)" counts on this.
        AppDriver.waitFor(() -> "(1)".equals(count.getText().toString()));
        record.get().findViewById(R.id.bt_setComplantContent).performClick();
        Intent next = AppDriver.nextStarted(record.get());
        // The record screen is paused and stopped rather than destroyed, so it can be restarted
        // below as if the user came back to it.
        record.pause().stop();
        ComplaintAdviceActivity advice = AppDriver.open(next);
        // typeEntityList is read by reflection; it stays null until the complaint types have
        // loaded, and the wheel dialog needs them.
        AppDriver.waitFor(() -> ReflectionHelpers.getField(advice, "typeEntityList") != null);

        advice.findViewById(R.id.relative_choose).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ViewGroup wheel = types.findViewById(R.id.wheelViewType);
        ((ViewGroup) wheel.getChildAt(0)).getChildAt(2).performClick();
        types.findViewById(R.id.tv_confirm).performClick();
        assertEquals("客服服务", ((TextView) advice.findViewById(R.id.tv_typeName)).getText().toString());

        advice.findViewById(R.id.iv_complaint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photoAlbum).performClick();
        Intent pick = shadowOf(advice).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = folder.newFile("photo.png");
        // A few bytes are enough, since the test only checks that one image row reaches the
        // server.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(advice).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Receiving the result starts the upload; one row in complaintImages shows it arrived.
        AppDriver.waitFor(() -> server.table("complaintImages").size() == 1);
        AppDriver.idleFor(1000);

        ((EditText) advice.findViewById(R.id.ed_phone)).setText("13800000001");
        ((EditText) advice.findViewById(R.id.ed_textConeten)).setText("车模轮子松动");
        advice.findViewById(R.id.bt_commit).performClick();
        AppDriver.waitFor(advice::isFinishing);
        assertEquals("投诉成功", AppDriver.lastToast());
        // Index 1 is the complaint just filed, after the seeded one at index 0.
        JsonObject filed = server.table("complaints").get(1).getAsJsonObject();
        assertEquals(1, filed.get("sourceId").getAsInt());
        assertEquals(3, filed.get("type").getAsInt());

        // Restarting the kept record screen makes it reload. Row 0 is then the new complaint and
        // row 1 the seeded one.
        record.restart().start().resume();
        AppDriver.waitFor(() -> "(2)".equals(count.getText().toString()));
        RecyclerView list = record.get().findViewById(R.id.complaintRecyclerView);
        AppDriver.waitFor(() -> list.getChildCount() == 2);
        assertEquals("投诉类型:客服服务", text(list.getChildAt(0), R.id.tv_type));
        assertEquals("正在处理中", text(list.getChildAt(0), R.id.tv_progressContent));
        assertTrue(text(list.getChildAt(1), R.id.tv_progressContent).startsWith("已联系快递公司"));
    }

    @Test
    public void aCameraPhotoIsUploadedThoughTheScreenWasRecreated() {
        ActivityController<ComplaintAdviceActivity> advice = Robolectric.buildActivity(ComplaintAdviceActivity.class).setup();
        UserSetUpActivityTest.allowCamera(advice.get());
        advice.get().findViewById(R.id.iv_complaint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent capture = shadowOf(advice.get()).getNextStartedActivityForResult().intent;

        // The activity is recreated between launching the capture and receiving its result. The
        // photo must still upload, so the capture target has to survive recreation.
        advice.recreate(); // while the camera app was open
        UserSetUpActivityTest.cameraWrote(advice.get(), capture, new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(advice.get()).receiveResult(capture, Activity.RESULT_OK, new Intent());
        AppDriver.waitFor(() -> server.table("complaintImages").size() == 1);
    }

    @Test
    public void missingFieldsAreToldInOrderAndNothingIsSent() {
        ComplaintAdviceActivity advice = Robolectric.buildActivity(ComplaintAdviceActivity.class).setup().get();
        View commit = advice.findViewById(R.id.bt_commit);
        // The checks run in a fixed order: type, then phone, then details. Each click stops at the
        // first missing field and shows that field's toast.
        commit.performClick();
        assertEquals("请先选择投诉类型", AppDriver.lastToast());
        AppDriver.waitFor(() -> ReflectionHelpers.getField(advice, "typeEntityList") != null);
        advice.findViewById(R.id.relative_choose).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        // Confirming the wheel without moving it still sets a type, so the next click goes on to
        // the phone check.
        wheel.findViewById(R.id.tv_confirm).performClick();
        commit.performClick();
        assertEquals("请添加联系方式", AppDriver.lastToast());
        ((EditText) advice.findViewById(R.id.ed_phone)).setText("13800000001");
        commit.performClick();
        assertEquals("添加投诉详情", AppDriver.lastToast());
        AppDriver.idleFor(300);
        // The seeded complaint is still the only row, so none of the three clicks sent anything.
        assertEquals(1, server.table("complaints").size());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
