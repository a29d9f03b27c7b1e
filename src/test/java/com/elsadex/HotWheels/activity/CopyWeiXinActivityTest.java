/*
 * Tests two chat entry screens through VP53Manager's recorded state and the app's stored
 * preferences. CopyWeiXinActivity must save a visitor ID, register itself as the message callback
 * and open the company chat on tap. It must also finish after the exit confirm, and a second
 * launch must reuse the saved ID. VipGiftActivity opens the gift chat with its preset message on
 * its first launch and stores first_contact_service as "1". A later launch then opens no chat
 * until the screen is tapped.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.utils.SPUtils;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.example.weblibrary.Manager.VP53Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The two chat entry screens started by intent: CopyWeiXinActivity and VipGiftActivity. */
@RunWith(RobolectricTestRunner.class)
public class CopyWeiXinActivityTest {

    @Test
    public void logsInKeepsTheVisitorOpensTheChatAndQuitsOnExit() {
        CopyWeiXinActivity activity = Robolectric.buildActivity(CopyWeiXinActivity.class).setup().get();
        String visitor = String.valueOf(SPUtils.get("visitorID", ""));
        // A non-empty visitorID right after setup shows that the login stored the visitor.
        assertFalse(visitor.isEmpty());
        assertSame(activity, VP53Manager.getInstance().getMessageCallback());
        activity.findViewById(R.id.view).performClick();
        assertEquals("YOUR_COMPANY_ID", VP53Manager.getInstance().getLastChatId());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        assertTrue(activity.isFinishing());

        Robolectric.buildActivity(CopyWeiXinActivity.class).setup();
        assertEquals("a later visit logs in as the same visitor", visitor, SPUtils.get("visitorID", ""));
    }

    @Test
    public void vipGiftOpensTheGiftChatOnTheFirstVisitOnly() {
        VipGiftActivity first = Robolectric.buildActivity(VipGiftActivity.class).setup().get();
        assertSame(first, VP53Manager.getInstance().getMessageCallback());
        assertEquals("KF_CODE_PLACEHOLDER", VP53Manager.getInstance().getLastChatId());
        String gift = RuntimeEnvironment.getApplication().getString(R.string.giveBigGift);
        assertTrue(VP53Manager.getInstance().getLastChatMessages().get(0).toString().contains(gift));
        // This flag is written on the first visit; the second launch below must not open the chat
        // on its own.
        assertEquals("1", SharedPreferencesUtils.getString(RuntimeEnvironment.getApplication(), "first_contact_service"));

        // Opening a chat with id "none" resets the recorded chat id, so the next assert can tell
        // that the second launch opened nothing.
        VP53Manager.getInstance().startChatActivity("none", "1", "", RuntimeEnvironment.getApplication(), null);
        VipGiftActivity again = Robolectric.buildActivity(VipGiftActivity.class).setup().get();
        assertEquals("none", VP53Manager.getInstance().getLastChatId());
        again.findViewById(R.id.view).performClick();
        assertEquals("KF_CODE_PLACEHOLDER", VP53Manager.getInstance().getLastChatId());
        // A tap opens the chat with no preset messages, so the recorded message list is null.
        assertNull(VP53Manager.getInstance().getLastChatMessages());
    }
}
