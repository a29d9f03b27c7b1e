/*
 * Tests the registration screen against a BackendServer. A phone with a freshly sent SMS code
 * registers, opens MainActivity and saves the token the server issued. A short password, a wrong
 * code and a phone that is already registered are each refused with their own toast. askCode fills
 * the phone, taps the send-code button, waits for the sent toast and reads the code the server
 * stored for that phone, so it must come before any submit that needs a valid code.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {

    private BackendServer server;
    private RegisteredActivity register;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The activity is built after the server starts, so its requests reach this case's server.
        register = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
    }

    /**
     * Fills all three fields; the password is fixed at "new12345", so only the phone and the code
     * change between calls.
     */
    private void fill(String phone, String code) {
        ((EditText) register.findViewById(R.id.ed_name)).setText(phone);
        ((EditText) register.findViewById(R.id.ed_password)).setText("new12345");
        ((EditText) register.findViewById(R.id.ed_VerificationCode)).setText(code);
    }

    private String askCode(String phone) {
        fill(phone, "");
        register.findViewById(R.id.bt_VerificationCode).performClick();
        AppDriver.waitFor(() -> register.getString(R.string.codesend).equals(AppDriver.lastToast()));
        // Reads the code directly from the server's smsCodes map, keyed by phone number.
        return server.smsCodes.get(phone);
    }

    @Test
    public void registeringANewPhoneOpensMainWithItsSession() {
        String code = askCode("13900000002");
        fill("13900000002", code);
        register.findViewById(R.id.bt_submit).performClick();
        // The saved token must equal the one stored on the new user row, which ties the local
        // session to this registration.
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(register).getComponent().getClassName());
        assertEquals(BackendServer.find(server.table("users"), "phone", "13900000002").get("token").getAsString(),
                SharedPreferencesUtils.getString(register, "token"));
    }

    @Test
    public void aWeakPasswordAWrongCodeAndAnExistingPhoneAreRefused() {
        // The password "abc" fails the style rule before any wait, so its toast is asserted at
        // once.
        fill("13900000003", "123456");
        ((EditText) register.findViewById(R.id.ed_password)).setText("abc");
        register.findViewById(R.id.bt_submit).performClick();
        assertEquals(register.getString(R.string.passwordstyle), AppDriver.lastToast());
        String code = askCode("13900000003");
        // Picks a code that always differs from the real one: if the server issued "000000",
        // "111111" is sent, otherwise "000000".
        fill("13900000003", code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.bt_submit).performClick();
        AppDriver.waitFor(() -> register.getString(R.string.registrationcodefailed).equals(AppDriver.lastToast()));
        // 13800000001 is the demo user's phone, which the other tests find in the users table, so
        // this submit is refused as an existing account.
        fill("13800000001", code);
        register.findViewById(R.id.bt_submit).performClick();
        AppDriver.waitFor(() -> register.getString(R.string.accountalreadyexists).equals(AppDriver.lastToast()));
    }
}
