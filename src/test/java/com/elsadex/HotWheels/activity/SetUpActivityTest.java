/*
 * Tests the settings screen with the demo user logged in. Each row opens its own screen. The
 * update row compares the app with the server's appVersion record and shows either a cancelable
 * dialog or a forced one. Logging out clears the stored token, and cancelling the account deletes
 * the user on the server, after which a password change fails. setUp logs in before building the
 * activity, and the cases that edit server.db build a new SetUpActivity afterwards so that the
 * screen tapped is built after the edit.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    private BackendServer server;
    private SetUpActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
        activity = Robolectric.buildActivity(SetUpActivity.class).setup().get();
    }

    /**
     * Clicks the view and returns the Intent the activity started next, which every row check
     * reads.
     */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return AppDriver.nextStarted(activity);
    }

    /**
     * Class name of an explicit Intent's target component.
     */
    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void versionAndRowsOpenTheirScreens() {
        // The version text is compared with the literal "1.0.0".
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_appVersion)).getText().toString());
        assertEquals(UpdateLoginPasswordActivity.class.getName(), name(tap(R.id.relative_LoginPassword)));
        assertEquals(ManagementAdressActivity.class.getName(), name(tap(R.id.relative_Adress)));
        assertEquals(ComplaintAdviceActivity.class.getName(), name(tap(R.id.pelative_feedback)));
        assertEquals(AboutMeActivity.class.getName(), name(tap(R.id.relative_aboutWe)));
        // The privacy and service rows both go to WebViewActivity and differ only in their "title"
        // extra.
        Intent privacy = tap(R.id.pelative_yinsi);
        assertEquals(WebViewActivity.class.getName(), name(privacy));
        assertEquals("隐私权限", privacy.getStringExtra("title"));
        assertEquals("服务协议", tap(R.id.pelative_serivce).getStringExtra("title"));
    }

    @Test
    public void theUpdateRowOffersOnlyANewerVersion() {
        // Gives the screen one second of idle time before the tap, so the update check runs after
        // its startup work.
        AppDriver.idleFor(1000);
        activity.findViewById(R.id.relative_update).performClick();
        assertEquals("暂无可升级版本", AppDriver.lastToast());
        // Setting versionCode to 2 in the server record makes the next screen offer an update,
        // with the record's message in the dialog.
        server.db.getAsJsonObject("appVersion").addProperty("versionCode", 2);
        SetUpActivity newer = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        AppDriver.idleFor(1000);
        newer.findViewById(R.id.relative_update).performClick();
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("首个版本", shadowOf(optional).getMessage().toString());
        assertTrue(shadowOf(optional).isCancelable());

        // With isForceUpdate true, the dialog can't be cancelled and its negative button is
        // hidden.
        server.db.getAsJsonObject("appVersion").addProperty("isForceUpdate", true);
        SetUpActivity forced = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        AppDriver.idleFor(1000);
        forced.findViewById(R.id.relative_update).performClick();
        // Waits for a dialog other than the optional one, since getLatestAlertDialog would keep
        // returning that one until a new dialog is shown.
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != optional);
        AlertDialog mandatory = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(mandatory).isCancelable());
        assertEquals(View.GONE, mandatory.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void logOutForgetsTheTokenAndClosesTheApp() {
        // Logout is checked straight after the click: the stored token is empty and the activity
        // is finishing.
        activity.findViewById(R.id.bt_sure).performClick();
        assertEquals("", SharedPreferencesUtils.getString(activity, "token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledAccountsTokenStopsWorking() {
        activity.findViewById(R.id.relative_cancellation).performClick();
        // Confirming with the dialog's tv_determine button sends the cancellation, and the
        // activity finishing marks that its reply has come back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
        AppDriver.waitFor(activity::isFinishing);
        assertEquals("", SharedPreferencesUtils.getString(activity, "token"));
        assertNull(BackendServer.find(server.table("users"), "phone", "13800000001"));

        // With the user deleted and the local token cleared, a change with the old correct
        // password must end in the failure toast.
        UpdateLoginPasswordActivity password = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
        ((EditText) password.findViewById(R.id.ed_oldPassword)).setText("abc12345");
        ((EditText) password.findViewById(R.id.ed_newPassword)).setText("newpass99");
        ((EditText) password.findViewById(R.id.ed_againNewPassword)).setText("newpass99");
        password.findViewById(R.id.bt_sure).performClick();
        AppDriver.waitFor(() -> "密码修改失败".equals(AppDriver.lastToast()));
    }
}
