/*
 * Tests the course video player: chapters that open and close to show their videos, a video that
 * plays and is recorded on the server, the switch between the video list and the course images, a
 * destroyed screen being garbage-collected, and the message for a course with no video. The static
 * helpers open, count and row are shared with the learn center test. row lays the list out at a
 * fixed size first, so view holders exist for the positions it is asked for.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PlayHotCoursedVideoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    static PlayHotCoursedVideoActivity open(String courseId, String title) {
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PlayHotCoursedVideoActivity.class)
                .putExtra("courseId", courseId).putExtra("title", title));
    }

    /**
     * Zero until the adapter is set, so waits on a count never meet a null adapter.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 makes the list bind its rows now, with no frame
        // pass; a position that does not fit still has no holder, and the call then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chapterGroupsOpenAndAVideoPlaysAndIsRecorded() {
        PlayHotCoursedVideoActivity screen = open("1", "店铺装修设计入门");
        RecyclerView chapters = screen.findViewById(R.id.playRecyclerView);
        AppDriver.waitFor(() -> count(chapters) == 2);
        assertEquals("店铺装修设计入门", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        row(chapters, 0).performClick();
        // Opening the first chapter inserts its two videos below it: 2 chapters + 2 videos = 4
        // rows.
        assertEquals("the first chapter's two videos show", 4, count(chapters));
        View group = row(chapters, 0);
        assertEquals("2课", ((TextView) group.findViewById(R.id.tv_num)).getText().toString());
        // The open chapter shows its video count and marks its arrow as selected.
        assertTrue(group.findViewById(R.id.iv_up).isSelected());

        // Rows 1 and 2 are the opened chapter's videos, so position 2 is its second video.
        row(chapters, 2).performClick();
        VideoView video = screen.findViewById(R.id.video);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/lesson2.mp4"));
        // The player gets that video's address, and the large play button hides.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_playVideo).getVisibility());
        AppDriver.waitFor(() -> server.table("learnRecords").size() == 1);
        JsonObject record = server.table("learnRecords").get(0).getAsJsonObject();
        // The record names the video's detail id and the logged-in user.
        assertEquals(102, record.get("courseDetailId").getAsInt());
        assertEquals(1, record.get("userId").getAsInt());

        row(chapters, 0).performClick();
        assertEquals("closed again", 2, count(chapters));
    }

    @Test
    public void theDetailsTabShowsTheCourseImages() {
        PlayHotCoursedVideoActivity screen = open("1", "店铺装修设计入门");
        RecyclerView images = screen.findViewById(R.id.imageRecyclerView);
        AppDriver.waitFor(() -> count(images) == 2);
        screen.findViewById(R.id.tv_learndelits).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_imageRecyclerView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_playRecyclerView).getVisibility());
        screen.findViewById(R.id.tv_learnlist).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_playRecyclerView).getVisibility());
    }

    /** Opens a course screen, shows its chapters, closes it; returns a weak reference to it. */
    private static WeakReference<PlayHotCoursedVideoActivity> openAndClose() {
        // Built through a controller so the screen can be driven all the way to destroy.
        ActivityController<PlayHotCoursedVideoActivity> screen = Robolectric.buildActivity(PlayHotCoursedVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayHotCoursedVideoActivity.class).putExtra("courseId", "1")).setup();
        AppDriver.waitFor(() -> count(screen.get().findViewById(R.id.playRecyclerView)) == 2);
        // Only a weak reference leaves this method, so no local in the test keeps the activity
        // alive.
        WeakReference<PlayHotCoursedVideoActivity> closed = new WeakReference<>(screen.get());
        screen.pause().stop().destroy();
        return closed;
    }

    @Test
    public void aClosedScreenIsNotKeptInMemory() {
        WeakReference<PlayHotCoursedVideoActivity> closed = openAndClose();
        // gc is requested on each poll, since one request need not clear the reference; the wait
        // ends once the activity has been collected.
        AppDriver.waitFor(() -> {
            System.gc();
            return closed.get() == null;
        });
    }

    @Test
    public void anUnknownCourseHasNoVideo() {
        // A course id unknown to the server gives the no-playable-video toast.
        open("99", "");
        AppDriver.waitFor(() -> "暂无可播放视频".equals(AppDriver.lastToast()));
    }
}
