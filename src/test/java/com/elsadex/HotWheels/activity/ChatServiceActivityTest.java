/*
 * Tests the two consult screens against the VP53Manager singleton. That singleton records the last
 * chat id, its preset messages and the registered message callback. Each test builds an activity,
 * clicks or calls into it, and then reads that record or the latest dialog Robolectric has seen.
 * Leaving either screen goes through a confirm dialog. Once it is confirmed, the activity must be
 * finishing and no dialog may still be showing.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.elsadex.HotWheels.R;
import com.example.weblibrary.Manager.VP53Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The two 53KF consult screens (Base53KFActivity): ChatServiceActivity and SingleBusinessActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceActivityTest {

    @Test
    public void consultOpensTheChatWithItsPresetMessage() {
        ChatServiceActivity activity = Robolectric.buildActivity(ChatServiceActivity.class).setup().get();
        activity.findViewById(R.id.btn_consults).performClick();
        assertEquals("YOUR_53KF_ID", VP53Manager.getInstance().getLastChatId());
        assertEquals(1, VP53Manager.getInstance().getLastChatMessages().size());
        assertTrue(VP53Manager.getInstance().getLastChatMessages().get(0).toString().contains("这是预发图文消息"));
    }

    @Test
    public void titleShowsTheUnreadCountOfTheRegisteredCallback() {
        ChatServiceActivity activity = Robolectric.buildActivity(ChatServiceActivity.class).setup().get();
        assertSame(activity, VP53Manager.getInstance().getMessageCallback());
        TextView title = activity.findViewById(R.id.toolbar_title);
        // A JSON payload with unreadTotalNum 2 adds " (2)" to the title. An empty object on clear
        // takes the suffix away again.
        activity.onNewMessage("{\"unreadTotalNum\":2}");
        assertEquals("商家咨询 (2)", title.getText().toString());
        activity.onUnreadMessageClear("{}");
        assertEquals("商家咨询", title.getText().toString());
    }

    @Test
    public void backThenConfirmQuitsTheServiceAndLeaves() {
        ChatServiceActivity activity = Robolectric.buildActivity(ChatServiceActivity.class).setup().get();
        activity.onBackPressed();
        // The back press must have shown the exit confirmation, which is then the latest dialog.
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.dialog_btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(exit.isShowing());
        // The latest dialog is looked up again because quitting may show a loading dialog after
        // the exit one, and that one must be closed as well.
        assertFalse("the 退出中 loading is closed", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void singleBusinessConsultsWithItsTextAndLeavesFromTheUpArrow() {
        SingleBusinessActivity activity = Robolectric.buildActivity(SingleBusinessActivity.class).setup().get();
        activity.findViewById(R.id.btn_consult).performClick();
        assertEquals("YOUR_53KF_ACCOUNT_ID", VP53Manager.getInstance().getLastChatId());
        assertTrue(VP53Manager.getInstance().getLastChatMessages().get(0).toString().contains("这是预发纯文本信息"));
        // The toolbar up arrow, android.R.id.home, leads to the same confirm dialog as the back
        // press.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
