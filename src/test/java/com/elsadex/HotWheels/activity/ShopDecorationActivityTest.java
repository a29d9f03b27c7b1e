/*
 * Tests the shop decoration template grid with the demo user logged in. setUp waits until three
 * template tiles are laid out. A tile with images opens TemplateDetailsActivity, whose image list
 * fills the screen width and whose contact icon opens a chat. A tile without images opens nothing
 * and shows a toast.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.my.ShopDecorationActivity;
import com.elsadex.HotWheels.activity.my.TemplateDetailsActivity;
import com.example.weblibrary.Manager.VP53Manager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopDecorationActivityTest {

    private ShopDecorationActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.loginDemoUser();
        activity = Robolectric.buildActivity(ShopDecorationActivity.class).setup().get();
        grid = activity.findViewById(R.id.shopdecorRecyclerView);
        // The cases use tiles 1 and 2, so all three children must be laid out before any case
        // runs.
        AppDriver.waitFor(() -> grid.getChildCount() == 3);
    }

    @Test
    public void aTemplateOpensItsImagesAndItsContactOpensTheChat() {
        assertEquals("热情促销", ((TextView) grid.getChildAt(1).findViewById(R.id.tx_shop_decoration_view)).getText().toString());
        // Tile 1 has images, so tapping it starts the details screen.
        grid.getChildAt(1).performClick();
        Intent next = AppDriver.nextStarted(activity);
        assertEquals(TemplateDetailsActivity.class.getName(), next.getComponent().getClassName());

        TemplateDetailsActivity details = AppDriver.open(next);
        RecyclerView images = details.findViewById(R.id.templateRecyclerView);
        // The adapter must hold three images before the layout is checked.
        AppDriver.waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 3);
        // The positive width check keeps a list that has not been laid out, where both widths are
        // 0, from passing the equality.
        AppDriver.waitFor(() -> images.getChildCount() > 0 && images.getWidth() > 0 && images.getChildAt(0).getWidth() == images.getWidth());
        details.findViewById(R.id.iv_contact).performClick();
        // The contact tap records the configured company id as the last chat id in VP53Manager's
        // single instance.
        assertEquals("YOUR_53KF_COMPANY_ID", VP53Manager.getInstance().getLastChatId());
    }

    @Test
    public void aTemplateWithoutImagesStaysWithAToast() {
        // Tile 2 has no images, so no screen is started and only the toast appears.
        grid.getChildAt(2).performClick();
        assertEquals("暂无可查看的内容", AppDriver.lastToast());
    }
}
