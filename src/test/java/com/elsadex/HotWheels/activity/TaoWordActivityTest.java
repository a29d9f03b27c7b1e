/*
 * Tests the keyword tool. A keyword lists related words; tapping a word lists its sentences and
 * the sentence words; an unknown keyword empties the list and hides the word header. A user whose
 * level is set to 0 on the server gets the upgrade toast. search types into the field and taps the
 * button, and because results come from the server each check waits on a list's child count.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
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
public class TaoWordActivityTest {

    private BackendServer server;
    private TaoWordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.loginDemoUser();
        activity = Robolectric.buildActivity(TaoWordActivity.class).setup().get();
    }

    private void search(String key) {
        ((EditText) activity.findViewById(R.id.ed_search)).setText(key);
        activity.findViewById(R.id.bt_search).performClick();
    }

    /**
     * Title of the chip at index i among the list's laid-out children.
     */
    private static String chip(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void wordsOfAKeywordAndTheSentencesOfAWord() {
        search("连衣裙");
        RecyclerView words = activity.findViewById(R.id.flow_Word);
        AppDriver.waitFor(() -> words.getChildCount() == 2);
        assertEquals("连衣裙长款", chip(words, 1));

        // Tapping the second word loads one sentence into flow_Sentence and two words into
        // flow_SentenceWord.
        words.getChildAt(1).performClick();
        RecyclerView titles = activity.findViewById(R.id.flow_Sentence);
        AppDriver.waitFor(() -> titles.getChildCount() == 1);
        assertEquals("长款收腰连衣裙女春秋", chip(titles, 0));
        // The sentence words are read without a wait, once the sentence titles have appeared.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.flow_SentenceWord)).getChildCount());

        search("没有这个词");
        // The same list view is reused, so zero children after the unknown keyword show that the
        // earlier words were cleared.
        AppDriver.waitFor(() -> words.getChildCount() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_word).getVisibility());
    }

    @Test
    public void aLevelWithoutTheToolIsToldToUpgrade() {
        // The row returned by find is edited in place, so the demo user's level in the users table
        // drops to 0 before the search is sent.
        BackendServer.find(server.table("users"), "id", 1).addProperty("level", 0);
        search("连衣裙");
        // The test waits for tv_more to become visible, and then the upgrade toast is checked.
        AppDriver.waitFor(() -> activity.findViewById(R.id.tv_more).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.updatevip), AppDriver.lastToast());
    }
}
