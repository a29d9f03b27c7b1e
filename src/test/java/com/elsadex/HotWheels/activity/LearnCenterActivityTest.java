/*
 * Checks that playing one course video is recorded on the backend and then shows up in the
 * learning centre as a progress percentage, a count of learned videos and a course row that
 * reopens the same player. Each run starts a fresh in-process server and logs in the demo user.
 * The course is opened and its rows counted through the static helpers of
 * PlayHotCoursedVideoActivityTest.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LearnCenterActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    @Test
    public void aPlayedVideoCountsAndItsCourseOpensAgain() {
        // 开店教程 (course 7, as the 我的 tab opens it): the play button plays the first video
        PlayHotCoursedVideoActivity course = PlayHotCoursedVideoActivityTest.open("7", "开店教程");
        // The two chapter rows are awaited first, so the click below lands on a screen whose
        // chapters have arrived.
        AppDriver.waitFor(() -> PlayHotCoursedVideoActivityTest.count(course.findViewById(R.id.playRecyclerView)) == 2);
        course.findViewById(R.id.iv_playVideo).performClick();
        // Waiting for the server row makes sure the record exists before the learning centre
        // fetches its figures.
        AppDriver.waitFor(() -> server.table("learnRecords").size() == 1);

        LearnCenterActivity center = Robolectric.buildActivity(LearnCenterActivity.class).setup().get();
        TextView progress = center.findViewById(R.id.tv_progess);
        // One recorded video out of 14 gives 1 / 14 = 0.0714…, shown with two decimals as 7.14%.
        AppDriver.waitFor(() -> "7.14%".equals(progress.getText().toString()));
        assertEquals("1 of the 14 videos", "1", ((TextView) center.findViewById(R.id.tv_LearnNum)).getText().toString());
        RecyclerView courses = center.findViewById(R.id.courseRecuclerView);
        AppDriver.waitFor(() -> PlayHotCoursedVideoActivityTest.count(courses) == 1);

        // Tapping the only course row restarts the player with the same course id and title extras
        // it was first opened with.
        PlayHotCoursedVideoActivityTest.row(courses, 0).performClick();
        Intent again = AppDriver.nextStarted(center);
        assertEquals(PlayHotCoursedVideoActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("7", again.getStringExtra("courseId"));
        assertEquals("开店教程", again.getStringExtra("title"));
    }
}
