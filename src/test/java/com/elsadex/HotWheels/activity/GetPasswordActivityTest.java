/*
 * Tests password recovery against the local BackendServer, whose smsCodes map holds the code sent
 * to each phone number. The happy path goes from LoginActivity to the recovery screen and requests
 * a code, which the test reads from the server. It then sets a new password and logs in with it,
 * expecting MainActivity to start next. The refusal test shows that a too-short password and a
 * mismatched repeat are turned down with their own toasts, and that no code is sent on the way.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
public class GetPasswordActivityTest {

    private static final String PHONE = "13800000001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aRecoveredPasswordLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // bt_getNameAndPassword is tapped before tv_password; the tv_password tap starts the
        // recovery screen that is opened next.
        login.findViewById(R.id.bt_getNameAndPassword).performClick();
        login.findViewById(R.id.tv_password).performClick();
        GetPasswordActivity recover = AppDriver.open(AppDriver.nextStarted(login));
        type(recover, R.id.ed_phoneNum, PHONE);
        recover.findViewById(R.id.bt_VerificationCode).performClick();
        // The code appears in smsCodes only once the request has reached the server, so the test
        // waits before typing it.
        AppDriver.waitFor(() -> server.smsCodes.containsKey(PHONE));
        type(recover, R.id.ed_VerificationCode, server.smsCodes.get(PHONE));
        type(recover, R.id.ed_newPassword, "new54321");
        type(recover, R.id.ed_againNewPassword, "new54321");
        recover.findViewById(R.id.bt_submit).performClick();
        AppDriver.waitFor(recover::isFinishing);

        type(login, R.id.ed_name, PHONE);
        type(login, R.id.ed_password, "new54321");
        login.findViewById(R.id.bt_login).performClick();
        Intent next = AppDriver.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPasswordOutsideTheRuleOrNotRepeatedIsRefused() {
        GetPasswordActivity recover = Robolectric.buildActivity(GetPasswordActivity.class).setup().get();
        type(recover, R.id.ed_phoneNum, PHONE);
        // A made-up code is enough here, because the expected refusals come from the password
        // fields.
        type(recover, R.id.ed_VerificationCode, "123456");
        // "short" breaks the password rule; the expected toast is that rule's own text,
        // R.string.passwordstyle.
        type(recover, R.id.ed_newPassword, "short");
        recover.findViewById(R.id.bt_submit).performClick();
        assertEquals(recover.getString(R.string.passwordstyle), AppDriver.lastToast());
        type(recover, R.id.ed_newPassword, "new54321");
        type(recover, R.id.ed_againNewPassword, "new54322");
        recover.findViewById(R.id.bt_submit).performClick();
        // With a valid password, the repeat field is compared next; new54321 against new54322
        // gives the mismatch toast.
        assertEquals("两次密码输入不一致", AppDriver.lastToast());
        assertTrue(server.smsCodes.isEmpty());
    }
}
