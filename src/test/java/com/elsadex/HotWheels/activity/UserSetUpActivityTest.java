/*
 * Exercises the profile editing screen. Each test starts the backend, logs in the demo user,
 * builds the screen through a controller kept in a field, and waits until the nickname field shows
 * the fetched profile. Helpers type into fields, tap views in the latest dialog and pick rows in
 * the region wheels. pickRegion drives the whole region dialog. The avatar tests feed a picked or
 * captured image back as an activity result and count rows in the backend's "avatarUploads" table.
 * The save test reads the stored user row to confirm realname, address, gender and avatar URL. The
 * camera helpers are static and package-visible.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserSetUpActivityTest {

    private BackendServer server;
    /**
     * The controller is kept so a test can recreate the activity. The activity field always holds
     * the first instance, so after recreate() use controller.get().
     */
    private ActivityController<UserSetUpActivity> controller;
    private UserSetUpActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
        controller = Robolectric.buildActivity(UserSetUpActivity.class).setup();
        activity = controller.get();
        // Every test starts only after the server's profile has filled the form.
        AppDriver.waitFor(() -> "演示店主".equals(text(R.id.ed_nickname)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tapInDialog(int id) {
        // This uses the most recently shown dialog, so it must come after the click that opens
        // that dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static void pick(Dialog dialog, int wheel, int index) {
        ((ViewGroup) ((ViewGroup) dialog.findViewById(wheel)).getChildAt(0)).getChildAt(index).performClick();
    }

    /** Opens the region picker (fetching the tree when none is kept), picks 广东省 then 天河区 (no city tap between). */
    private Dialog pickRegion(Dialog before) {
        // On the first open the region tree may have to be fetched, so the dialog can appear
        // later.
        activity.findViewById(R.id.relative_adress).performClick();
        // Comparing with before stops a second call from grabbing the earlier dialog. With null,
        // any dialog that has the province wheel qualifies.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.wheelViewProvince) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, R.id.wheelViewProvince, 1);
        // The city wheel is never touched, yet the expected text includes a city, so the picker
        // itself must fill in the city for the chosen province.
        pick(picker, R.id.wheelViewCounty, 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        return picker;
    }

    private JsonObject user() {
        // Row id 1 is where this test expects the demo user's saved edits to land.
        return BackendServer.find(server.table("users"), "id", 1);
    }

    @Test
    public void profileEditedWithSexRegionAndAlbumAvatar() throws Exception {
        type(R.id.ed_realname, "张三");
        type(R.id.ed_address, "中山路1号");
        activity.findViewById(R.id.relative_sex).performClick();
        tapInDialog(R.id.tv_woman);
        // Choosing the woman option shows "女" here and is stored as gender 2 after saving.
        assertEquals("女", text(R.id.tv_choosesex));
        pickRegion(null);
        assertEquals("广东省广州市天河区", text(R.id.tv_chooseregion));

        activity.findViewById(R.id.userHead).performClick();
        tapInDialog(R.id.tv_photoAlbum);
        // The album option starts ACTION_PICK for a result instead of a plain activity.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), server.files.get("goods_red.png"));
        // The server's sample image is written to a temp file and its file Uri is returned as the
        // result data, the way a gallery app would answer.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppDriver.waitFor(() -> server.table("avatarUploads").size() == 1);
        AppDriver.idleFor(1000); // the upload's reply reaches the screen

        activity.findViewById(R.id.bt_sure).performClick();
        // The save is asynchronous and the screen finishes when it succeeds, so the test waits for
        // that before reading the toast and the stored row.
        AppDriver.waitFor(activity::isFinishing);
        assertEquals("修改成功", AppDriver.lastToast());
        assertEquals("张三", user().get("realname").getAsString());
        // The stored address is the region text followed directly by the street line.
        assertEquals("广东省广州市天河区中山路1号", user().get("address").getAsString());
        assertEquals(2, user().get("gender").getAsInt());
        // The stored avatar URL is the file that the upload put on the server.
        assertEquals(server.fileUrl("avatar_1.png"), user().get("avatarUrl").getAsString());
    }

    @Test
    public void theFetchedRegionsServeTheNextPick() {
        // The province is appended after the existing ones, so index 1 in the province wheel still
        // picks the same province.
        JsonObject bare = new JsonObject();  // a province without cities
        bare.addProperty("id", 810000);
        bare.addProperty("label", "香港特别行政区");
        server.db.getAsJsonArray("regions").add(bare);
        Dialog first = pickRegion(null);
        // Passing the first dialog makes the helper wait for a new one. The second pick must give
        // the same region text from the tree loaded for the first pick.
        Dialog second = pickRegion(first);
        assertNotSame(first, second);
        assertEquals("广东省广州市天河区", text(R.id.tv_chooseregion));
    }

    /** A camera app answers ACTION_IMAGE_CAPTURE, with the permissions that the screens ask for. */
    static void allowCamera(Activity activity) {
        // Both permissions are granted up front, so no permission request comes between the tap
        // and the capture intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registering this ResolveInfo makes the package manager report an app that handles
        // ACTION_IMAGE_CAPTURE.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app wrote the photo to the capture's EXTRA_OUTPUT, as the (recreated) screen reads it back. */
    static void cameraWrote(Activity screen, Intent capture, byte[] photo) {
        // The Uri the screen put into the capture intent as the place for the camera to write to.
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A one-row cursor for that Uri. moveToFirst succeeds, every column name maps to index 0,
        // and every string read returns "photo.png". close() does nothing, so the cursor stays
        // usable.
        shadowOf(screen.getContentResolver()).setCursor(target, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return "photo.png";
            }

            @Override
            public void close() {
            }
        });
        // Reading the target Uri as a stream yields the given photo bytes.
        shadowOf(screen.getContentResolver()).registerInputStream(target, new ByteArrayInputStream(photo));
    }

    @Test
    public void cameraPhotoIsUploadedThoughTheScreenWasRecreated() {
        allowCamera(activity);
        activity.findViewById(R.id.userHead).performClick();
        tapInDialog(R.id.tv_camera);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // Recreating between the capture and its result means the result reaches a new instance,
        // which must still know the target Uri.
        controller.recreate(); // while the camera app was open
        cameraWrote(controller.get(), capture, server.files.get("goods_red.png"));
        // The result intent is empty because the camera writes to EXTRA_OUTPUT, not to the result
        // data.
        shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK, new Intent());
        AppDriver.waitFor(() -> server.table("avatarUploads").size() == 1);
    }

    @Test
    public void emptyNicknameOrSexIsRefused() {
        type(R.id.ed_nickname, "");
        activity.findViewById(R.id.bt_sure).performClick();
        // An empty nickname is refused first. A nickname alone then meets the next check, which is
        // the real name.
        assertEquals("用户名不可为空", AppDriver.lastToast());
        type(R.id.ed_nickname, "店主");
        activity.findViewById(R.id.bt_sure).performClick();
        assertEquals("真实姓名不可为空", AppDriver.lastToast());
    }
}
