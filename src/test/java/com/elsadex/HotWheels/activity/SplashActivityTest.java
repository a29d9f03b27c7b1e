/*
 * Tests the launch screen's countdown: without a stored token it ends on LoginActivity, with one
 * it ends on MainActivity, and leaving with back before it ends starts no screen.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutTokenTheCountdownEndsOnLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The target is read from the next Intent the splash screen starts once the countdown
        // ends.
        Intent next = AppDriver.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withStoredTokenTheCountdownEndsOnMain() {
        // The token is only written to shared preferences and no server is started, so
        // MainActivity follows from the stored token being present.
        SharedPreferencesUtils.setString(RuntimeEnvironment.getApplication(), "token", "demo-token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppDriver.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leftWithBackDuringTheCountdownOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // The screen is paused, stopped and destroyed, and then 4500 ms of idle time run, so any
        // launch still pending would have fired before the null check.
        splash.pause().stop().destroy();
        AppDriver.idleFor(4500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
