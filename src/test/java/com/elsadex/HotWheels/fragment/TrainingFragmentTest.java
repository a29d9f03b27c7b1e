/*
 * Tests the training tab of MainActivity against a local BackendServer with the demo user logged
 * in. openTab builds the activity, switches to the tab and waits until the hot course, teacher and
 * learning process lists all have items. The tests check the banner's image loading, section
 * counts, the buttons and rows that open other screens, hiding of a section whose request fails,
 * and that destroying the screen during a pull throws nothing. The helpers work on views found
 * through MainActivity, so they apply only after the tab's fragment is attached.
 */
package com.elsadex.HotWheels.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.ShopDriver;
import com.elsadex.HotWheels.activity.HotCourseActivity;
import com.elsadex.HotWheels.activity.LearnCenterActivity;
import com.elsadex.HotWheels.activity.MainActivity;
import com.elsadex.HotWheels.activity.PlayHotCoursedVideoActivity;
import com.elsadex.HotWheels.activity.TheacherDetailActivity;
import com.elsadex.HotWheels.activity.VipAdvancedActivity;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.example.weblibrary.Manager.VP53Manager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrainingFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
    }

    /**
     * Returns only when all three lists have items, so every test starts with the whole tab
     * loaded.
     */
    private MainActivity openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tabTraining).performClick();
        AppDriver.waitFor(() -> count(main, R.id.hotCourseRecycler) > 0 && count(main, R.id.teacherRecyclerView) > 0
                && count(main, R.id.processRecycler) > 0);
        return main;
    }

    private static int count(MainActivity main, int id) {
        RecyclerView list = main.findViewById(id);
        // Counts 0 both when the list is not in the layout yet and when it has no adapter, so
        // waitFor can poll this before the fragment exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the row of the list, laid out as on screen. */
    private static void tap(MainActivity main, int id, int position) {
        RecyclerView list = main.findViewById(id);
        // Measures at a fixed width of 1080 px with unbounded height, so the RecyclerView lays out
        // every row and the requested position gets a bound view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static ViewPager pager(ViewGroup banner) {
        // Scans the children for the ViewPager instead of assuming its index, and fails the test
        // if the banner holds none.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
        throw new AssertionError("no pager in the banner");
    }

    @Test
    public void theTabShowsItsSectionsAndButtons() {
        MainActivity main = openTab();
        // the banner reads coverResource as the {url, width, height} object getBanner returns
        ViewPager banner = pager(main.findViewById(R.id.traninBanner));
        AppDriver.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // each image is loaded with its corners rounded
        AppDriver.waitFor(() -> banner.getChildCount() > 0);
        // Glide stores its view target in this tag; reflection then reads the request options the
        // image was loaded with.
        Object load = banner.getChildAt(0).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        BaseRequestOptions<?> options = ReflectionHelpers.getField(load, "requestOptions");
        // The transformation registered for Bitmap must be RoundedCorners.
        assertTrue(options.getTransformations().get(Bitmap.class) instanceof RoundedCorners);
        assertEquals(2, count(main, R.id.teacherRecyclerView));
        assertEquals("only the stages (pid 0) of the learning process", 3, count(main, R.id.processRecycler));
        assertEquals("the hot courses", 4, count(main, R.id.hotCourseRecycler));

        main.findViewById(R.id.linear_getVip).performClick();
        assertEquals(VipAdvancedActivity.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.linear_getLearn).performClick();
        assertEquals(LearnCenterActivity.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aSectionWhoseRequestFailsHides() {
        // Only the teacher call fails, with status 500, so its section must hide while the other
        // sections stay visible.
        server.route("getTeacher", call -> new BackendServer.Reply(500, "down", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tabTraining).performClick();
        AppDriver.waitFor(() -> main.findViewById(R.id.linear_teacher).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_hotCoruse).getVisibility());
    }

    @Test
    public void closingTheScreenDropsItsLoadsAndTheDelayedRefresh() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.tv_tabTraining).performClick();
        // Runs the tab switch now, so the fragment's refresh layout exists before it is pulled.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        ShopDriver.pull(screen.get().findViewById(R.id.swipeRefreshLayout));
        // The activity is taken through pause, stop and destroy while the pull's requests are
        // still open.
        screen.pause().stop().destroy();
        // no reply, and no reload of the pull, reaches the closed screen
        AppDriver.idleFor(2500);
    }

    @Test
    public void aTeacherOpensTheTeachersPageAndItsChat() {
        MainActivity main = openTab();
        tap(main, R.id.teacherRecyclerView, 0);
        // Launches the intent the teacher row started and returns the resulting activity.
        TheacherDetailActivity page = AppDriver.open(AppDriver.nextStarted(main));
        assertEquals("王老师", ((TextView) page.findViewById(R.id.tv_teacher)).getText().toString());
        String content = ((TextView) page.findViewById(R.id.tv_serviceContent)).getText().toString();
        // The service content is shown as a numbered list, one entry per line.
        assertTrue(content, content.startsWith("1. 新手开店全流程\n2. "));
        assertEquals("周一至周五 09:00～18:00", ((TextView) page.findViewById(R.id.tv_weekTime)).getText().toString());
        assertEquals("节假日 10:00～16:00", ((TextView) page.findViewById(R.id.tv_holidayTime)).getText().toString());

        page.findViewById(R.id.linear_chat).performClick();
        // The chat button hands the teacher's chat id to VP53Manager, which records it as the last
        // chat opened.
        assertEquals("YOUR_KF_ID", VP53Manager.getInstance().getLastChatId());
    }

    @Test
    public void aCourseOpensByItsFormatsUnlessItNeedsAnUpgrade() {
        MainActivity main = openTab();
        // hot courses in order: 1 video, 3 video (level 2), 4 text (level 1), 7 video
        tap(main, R.id.hotCourseRecycler, 1);
        // Row 1 is course 3, which needs level 2, so it shows the upgrade toast and opens nothing.
        assertEquals(main.getString(R.string.updatevip), AppDriver.lastToast());

        tap(main, R.id.hotCourseRecycler, 0);
        Intent video = AppDriver.nextStarted(main);
        assertEquals(PlayHotCoursedVideoActivity.class.getName(), video.getComponent().getClassName());
        // The video screen receives the course id as a string extra, not an int.
        assertEquals("1", video.getStringExtra("courseId"));

        tap(main, R.id.hotCourseRecycler, 2);
        Intent text = AppDriver.nextStarted(main);
        assertEquals(HotCourseActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("直播带货技巧", text.getStringExtra("title"));
        // Row 2 is course 4, a text course, which opens HotCourseActivity with its title; the test
        // then launches that intent.
        HotCourseActivity course = AppDriver.open(text);
        RecyclerView images = course.findViewById(R.id.contentRecyclerView);
        AppDriver.waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 2);
        // each row is laid out at the list's width, so its image has room to show
        AppDriver.waitFor(() -> images.getChildCount() > 0 && images.getWidth() > 0 && images.getChildAt(0).getWidth() == images.getWidth());
        assertEquals("直播带货技巧", ((TextView) course.findViewById(R.id.tv_title)).getText().toString());
    }
}
