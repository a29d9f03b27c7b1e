/*
 * Checks that a token the server rejects is cleared from SharedPreferences and that LoginActivity
 * opens, once the My tab triggers a request sent with that token.
 */
package com.elsadex.HotWheels.httpService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.LoginActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OkTokenInterceptorTest {

    @Test
    public void aDeadTokenIsClearedAndLoginOpens() throws Exception {
        AppDriver.startServer();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setString(app, "token", "dead-token");
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", "dead-token");
        // Makes OkGo send the dead token in the header of every request.
        OkGo.getInstance().addCommonHeaders(headers);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tabMy).performClick();
        Intent[] login = new Intent[1];
        // The lambda can't reassign a local variable, so a one-slot array holds the intent that
        // getNextStartedActivity returns.
        AppDriver.waitFor(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals("", SharedPreferencesUtils.getString(app, "token"));
    }
}
