/*
 * Tests how PlayLearnVideoActivity picks a lesson chapter and plays it, records the learning on
 * the server, refuses playback without a session or with too low a level, and folds its chapter
 * list and switches to its details tab. Each case opens the screen with an Intent that carries a
 * stage id and a course id. The screen's replies arrive later, so each case then waits on the
 * VideoView's URI, the last toast or the server's learnRecords table. login must run before open
 * in the cases that expect playback, because the refusal case shows that a screen opened without
 * it plays nothing.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PlayLearnVideoActivityTest {

    /**
     * A new server comes from setUp for each case, and its tables are what the assertions read
     * back.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    /**
     * The stored level "1" is what the stage-3 case relies on: its second chapter needs level 2,
     * so that chapter is rejected.
     */
    private static void login() {
        AppDriver.loginDemoUser();
        // a login stores the user's level too (LoginActivity), which the record reads
        SharedPreferencesUtils.setString(RuntimeEnvironment.getApplication(), "level", "1");
    }

    /**
     * Builds the launch Intent with the stage "id", the "courseId" and a fixed title, and passes
     * it to AppDriver.open, which returns the activity the test then inspects.
     */
    private static PlayLearnVideoActivity open(String id, String courseId) {
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PlayLearnVideoActivity.class)
                .putExtra("id", id).putExtra("courseId", courseId).putExtra("title", "学习"));
    }

    /**
     * Reads the URI recorded by Robolectric's VideoView shadow; null means no video URI was set,
     * which the refusal cases assert.
     */
    private static String playing(PlayLearnVideoActivity screen) {
        return shadowOf((VideoView) screen.findViewById(R.id.video)).getVideoURIString();
    }

    @Test
    public void aChapterWithoutUrlAsksForItPlaysAndIsRecorded() {
        login();
        // stage 2: 503 has no URL of its own, 504 has one
        PlayLearnVideoActivity screen = open("2", "8");
        // The first chapter has no URL, so playback only starts after the screen fetches one; the
        // condition checks for null before matching the file name.
        AppDriver.waitFor(() -> playing(screen) != null && playing(screen).endsWith("/lesson12.mp4"));
        assertEquals("2课", ((TextView) screen.findViewById(R.id.tv_numCourse)).getText().toString());
        // The record is written after playback starts, so it needs its own wait; exactly one row
        // shows that the first chapter was recorded once.
        AppDriver.waitFor(() -> server.table("learnRecords").size() == 1);
        assertEquals(503, server.table("learnRecords").get(0).getAsJsonObject().get("courseDetailId").getAsInt());

        // Tapping row index 1 switches the video with no wait, since 504 carries its own URL;
        // recording it makes a second row in learnRecords.
        PlayHotCoursedVideoActivityTest.row(screen.findViewById(R.id.playRecyclerView), 1).performClick();
        assertEquals(true, playing(screen).endsWith("/lesson13.mp4"));
        AppDriver.waitFor(() -> server.table("learnRecords").size() == 2);
    }

    @Test
    public void theChapterAskedForIsTheOneWithoutUrl() {
        login();
        // stage 3: 505 has a URL; 506 has none and needs level 2, the demo user has 1
        PlayLearnVideoActivity screen = open("3", "3");
        // The upgrade toast shows that the level check rejected chapter 506, rather than the
        // request failing some other way.
        AppDriver.waitFor(() -> screen.getString(R.string.updatevip).equals(AppDriver.lastToast()));
        assertNull("nothing plays by itself", playing(screen));
    }

    @Test
    public void withoutSessionTheVideoIsRefused() {
        PlayLearnVideoActivity screen = open("2", "8");
        // Without a login the screen shows the nojudge toast and never sets a video URI.
        AppDriver.waitFor(() -> screen.getString(R.string.nojudge).equals(AppDriver.lastToast()));
        assertNull(playing(screen));
    }

    @Test
    public void theDetailsTabShowsTheCourseImagesAndTheListFolds() {
        login();
        PlayLearnVideoActivity screen = open("2", "8");
        // the chapter without a URL asks for it: its reply is in before this test ends
        AppDriver.waitFor(() -> playing(screen) != null);
        RecyclerView chapters = screen.findViewById(R.id.playRecyclerView);
        // Folding is checked only after both chapter rows have loaded, so the GONE state comes
        // from the tap and not from an empty list.
        AppDriver.waitFor(() -> PlayHotCoursedVideoActivityTest.count(chapters) == 2);
        screen.findViewById(R.id.linear_lisetLearnshow).performClick();
        assertEquals(View.GONE, chapters.getVisibility());

        // Opening the details tab loads three course images, shows the details container and hides
        // the join-learning bar.
        screen.findViewById(R.id.tv_learndelits).performClick();
        RecyclerView images = screen.findViewById(R.id.imageRecyclerView);
        AppDriver.waitFor(() -> PlayHotCoursedVideoActivityTest.count(images) == 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_details).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linear_jionLearn).getVisibility());
    }
}
