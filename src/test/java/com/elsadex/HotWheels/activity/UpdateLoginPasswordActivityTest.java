/*
 * Tests the change-password screen for the demo user, whose stored password is "abc12345". A
 * correct change lets LoginActivity sign in with the new password. Empty fields, a short password
 * and a mismatch are refused, each with its own toast. A wrong old password leaves the server row
 * unchanged.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateLoginPasswordActivityTest {

    private BackendServer server;
    private UpdateLoginPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
        activity = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
    }

    /**
     * Fills the old, new and repeat fields and taps confirm; the refusals that need no request are
     * checked without a wait, while server replies are waited for.
     */
    private void submit(String oldPassword, String newPassword, String again) {
        ((EditText) activity.findViewById(R.id.ed_oldPassword)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.ed_newPassword)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.ed_againNewPassword)).setText(again);
        activity.findViewById(R.id.bt_sure).performClick();
    }

    @Test
    public void changedPasswordLogsIn() {
        submit("abc12345", "newpass99", "newpass99");
        AppDriver.waitFor(() -> "密码修改成功".equals(AppDriver.lastToast()));

        // Signing in with the new password through a fresh LoginActivity shows that the server
        // stored the change.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen to its name-and-password form before filling it.
        login.findViewById(R.id.bt_getNameAndPassword).performClick();
        ((EditText) login.findViewById(R.id.ed_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ed_password)).setText("newpass99");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void emptyRuleAndMismatchAreRefused() {
        // Each call breaks a single rule, so the toast shows which check fired; none of these
        // toasts are waited for.
        submit("", "newpass99", "newpass99");
        assertEquals("请输入原密码", AppDriver.lastToast());
        submit("abc12345", "", "");
        assertEquals("请输入新密码", AppDriver.lastToast());
        submit("abc12345", "newpass99", "");
        assertEquals("请再次输入新密码", AppDriver.lastToast());
        submit("abc12345", "short", "short");
        assertEquals(activity.getString(R.string.passwordstyle), AppDriver.lastToast());
        submit("abc12345", "newpass99", "newpass98");
        assertEquals("两次密码输入不一致", AppDriver.lastToast());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        submit("wrong999", "newpass99", "newpass99");
        AppDriver.waitFor(() -> "密码修改失败".equals(AppDriver.lastToast()));
        // After the failure toast, loginPasswd on the server is still "abc12345".
        assertEquals("abc12345", BackendServer.find(server.table("users"), "phone", "13800000001").get("loginPasswd").getAsString());
    }
}
