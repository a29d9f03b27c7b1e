/*
 * Checks the advanced VIP course screen. The default tab lists two courses. Tapping another tab
 * reloads the same list and recolours the tab labels. Tapping a course either shows the upgrade
 * toast or starts a screen chosen by the course's format. The list is read with row() and count()
 * from PlayHotCoursedVideoActivityTest.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipAdvancedActivityTest {

    @Before
    public void setUp() throws Exception {
        // No server handle is kept because the test only checks the screen.
        AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) PlayHotCoursedVideoActivityTest.row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theTabsListTheirCoursesWhichOpenByFormats() {
        VipAdvancedActivity screen = Robolectric.buildActivity(VipAdvancedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> PlayHotCoursedVideoActivityTest.count(list) == 2);
        assertEquals("店铺装修设计入门", title(list, 0));

        screen.findViewById(R.id.linear_promote).performClick();
        // The list is refilled asynchronously after the tab tap, so the test waits for the new
        // first title rather than a row count.
        AppDriver.waitFor(() -> "推广引流实战".equals(title(list, 0)));
        // The selected tab's label takes tablayoutColor and the other labels take nottextcolor.
        assertEquals(ContextCompat.getColor(screen, R.color.tablayoutColor),
                ((TextView) screen.findViewById(R.id.tv_promote)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.nottextcolor),
                ((TextView) screen.findViewById(R.id.tv_design)).getCurrentTextColor());
        // 推广引流实战 needs level 2, the demo user has 1
        PlayHotCoursedVideoActivityTest.row(list, 0).performClick();
        // The demo user's level is below the course's level, so the tap only shows the upgrade
        // message and starts nothing.
        assertEquals(screen.getString(R.string.updatevip), AppDriver.lastToast());
        PlayHotCoursedVideoActivityTest.row(list, 1).performClick();
        Intent text = AppDriver.nextStarted(screen);
        assertEquals(HotCourseActivity.class.getName(), text.getComponent().getClassName());
        // Text-format courses open HotCourseActivity with the course id in "id". Video courses use
        // "courseId" instead, as seen below.
        assertEquals("4", text.getStringExtra("id"));

        screen.findViewById(R.id.linear_operation).performClick();
        // The operation tab has three rows, so the wait also confirms that the list changed from
        // the promote tab's content.
        AppDriver.waitFor(() -> PlayHotCoursedVideoActivityTest.count(list) == 3);
        PlayHotCoursedVideoActivityTest.row(list, 1).performClick();
        Intent video = AppDriver.nextStarted(screen);
        assertEquals(PlayHotCoursedVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("7", video.getStringExtra("courseId"));
    }
}
