/*
 * Starts AboutMeActivity through its full lifecycle with Robolectric. It then checks the two
 * header texts as exact strings: the app name and the version label.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.elsadex.HotWheels.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {

    @Test
    public void showsTheAppNameAndVersion() {
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("HotWheels", ((TextView) activity.findViewById(R.id.tv_appName)).getText().toString());
        assertEquals("版本 1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }
}
