/*
 * Checks that the scores on AdviceActivity's five rating bars survive a round trip through the
 * local backend. A first screen saves them, and a second, freshly built screen must show them
 * again. The server and the demo login must be set up before either activity is built.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import per.wsj.library.AndRatingBar;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    /**
     * Bar i is set to i + 1, so the order of these ids decides each expected score; ratingbar_all,
     * last, gets 5.
     */
    private static final int[] BARS = {R.id.ratingbar_teacher, R.id.ratingbar_service, R.id.ratingbar_training,
            R.id.ratingbar_app, R.id.ratingbar_all};

    @Test
    public void savedScoresAreShownOnTheNextVisit() throws Exception {
        AppDriver.startServer();
        AppDriver.loginDemoUser();
        AdviceActivity first = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        AppDriver.idleFor(300);
        for (int i = 0; i < BARS.length; i++) {
            ((AndRatingBar) first.findViewById(BARS[i])).setRating(i + 1);
        }
        first.findViewById(R.id.bt_sure).performClick();
        AppDriver.waitFor(first::isFinishing);
        assertEquals("评分成功", AppDriver.lastToast());

        AdviceActivity second = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        AndRatingBar last = second.findViewById(R.id.ratingbar_all);
        // The last bar reaching 5 is taken as the sign that the saved scores have arrived. The
        // loop then checks every bar, for example ratingbar_teacher at 1.
        AppDriver.waitFor(() -> last.getRating() == 5f);
        for (int i = 0; i < BARS.length; i++) {
            assertEquals(i + 1, ((AndRatingBar) second.findViewById(BARS[i])).getRating(), 0f);
        }
    }
}
