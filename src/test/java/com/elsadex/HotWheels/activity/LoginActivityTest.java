/*
 * Drives the login screen against the in-process server: asking for an SMS code, logging in with a
 * code or a password, the error toast for each case, the clear and show-password controls, and the
 * two legal links. Each test gets a fresh server and a fresh LoginActivity. askCode is the shared
 * first step: it fills the phone field, asks for a code, waits for the sent toast and reads the
 * code the server stored for that number.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
public class LoginActivityTest {

    /**
     * The same number is used afterwards to find the user's row on the server and compare the
     * stored session.
     */
    private static final String PHONE = "13800000001";
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    private String askCode() {
        type(R.id.ed_phoneNum, PHONE);
        click(R.id.bt_VerificationCode);
        // Waiting for the sent toast means the server has answered, so the code is in smsCodes
        // before it is read.
        AppDriver.waitFor(() -> login.getString(R.string.codesend).equals(AppDriver.lastToast()));
        return server.smsCodes.get(PHONE);
    }

    @Test
    public void codeLoginStoresTheSessionAndOpensMain() {
        String code = askCode();
        Button countdown = login.findViewById(R.id.bt_VerificationCode);
        // Once a code is sent, the button turns into a countdown whose text ends with this suffix,
        // and it stays unclickable while it runs.
        AppDriver.waitFor(() -> countdown.getText().toString().endsWith("s后重新获取验证码"));
        assertFalse(countdown.isClickable());
        type(R.id.ed_VerificationCode, code);
        click(R.id.bt_phoneLogin);
        Intent next = AppDriver.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String token = SharedPreferencesUtils.getString(login, "token");
        // The token saved in shared preferences must be the very one the server stored on that
        // user's row.
        assertEquals(token, BackendServer.find(server.table("users"), "phone", PHONE).get("token").getAsString());
        assertEquals("演示店主", SharedPreferencesUtils.getString(login, "userName"));
        assertEquals("1", SharedPreferencesUtils.getString(login, "level"));
    }

    @Test
    public void codeErrorsShowTheirToasts() {
        // With the phone field still empty, the request is refused at once with the enter-phone
        // toast, with no wait needed.
        click(R.id.bt_VerificationCode);
        assertEquals(login.getString(R.string.shuruphone), AppDriver.lastToast());
        askCode();
        // A second request right after the first comes back, after a round trip, with the
        // too-many-requests toast.
        click(R.id.bt_VerificationCode);
        AppDriver.waitFor(() -> login.getString(R.string.registercodetoomany).equals(AppDriver.lastToast()));
        // Picks whichever of two six-digit codes differs from the stored one, so the typed code is
        // sure to be wrong.
        type(R.id.ed_VerificationCode, "000000".equals(server.smsCodes.get(PHONE)) ? "111111" : "000000");
        click(R.id.bt_phoneLogin);
        AppDriver.waitFor(() -> login.getString(R.string.registrationcodefailed).equals(AppDriver.lastToast()));
    }

    @Test
    public void passwordLoginOpensMainAndAWrongPasswordFails() {
        // This button swaps the phone-code form for the name-and-password form.
        click(R.id.bt_getNameAndPassword);
        assertEquals(View.VISIBLE, login.findViewById(R.id.linearPasswordLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.linearPhoneLogin).getVisibility());
        type(R.id.ed_name, PHONE);
        type(R.id.ed_password, "wrong123");
        click(R.id.bt_login);
        // A wrong password only shows the failed toast; the right one, typed into the same fields,
        // then opens the main screen.
        AppDriver.waitFor(() -> login.getString(R.string.loginfailed).equals(AppDriver.lastToast()));
        type(R.id.ed_password, "abc12345");
        click(R.id.bt_login);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(login).getComponent().getClassName());
        assertTrue(SharedPreferencesUtils.getString(login, "token").length() > 0);
    }

    @Test
    public void fieldsClearAndThePasswordShowsAndHides() {
        click(R.id.bt_getNameAndPassword);
        click(R.id.bt_getVerificationCodeLogin);
        assertEquals(View.VISIBLE, login.findViewById(R.id.linearPhoneLogin).getVisibility());
        type(R.id.ed_phoneNum, PHONE);
        click(R.id.iv_phoneNumClear);
        assertEquals("", ((EditText) login.findViewById(R.id.ed_phoneNum)).getText().toString());
        EditText password = login.findViewById(R.id.ed_password);
        click(R.id.iv_password);
        // 144 is the visible-password variation value (0x90), so the first tap shows the typed
        // text.
        assertEquals(144, password.getInputType());
        click(R.id.iv_password);
        // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), so the second tap
        // masks the text again.
        assertEquals(129, password.getInputType());
    }

    @Test
    public void eachLinkOpensThePageItIsLabelledWith() {
        // The terms link and the privacy link are checked the same way, one after the other.
        for (int id : new int[]{R.id.tv_service, R.id.tv_yinsi}) {
            String label = ((android.widget.TextView) login.findViewById(id)).getText().toString();
            click(id);
            Intent next = AppDriver.nextStarted(login);
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            // The label must be the page title wrapped in 《 》 marks, so a link that opens another
            // page's title fails here.
            assertEquals("《" + next.getStringExtra("title") + "》", label);
            WebViewActivity page = AppDriver.open(next);
            // The opened page must load exactly the url extra into its WebView.
            assertEquals(next.getStringExtra("url"),
                    org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
