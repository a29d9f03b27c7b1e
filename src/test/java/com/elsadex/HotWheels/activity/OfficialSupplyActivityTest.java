/*
 * Checks the official supply category screen: a left list of groups, a right list of categories,
 * the selection moving when another group is tapped, and a category opening the hot style list
 * with its label id, its name and the official type. Only the server is started; no login is done.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.ShopDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OfficialSupplyActivityTest {

    @Test
    public void theGroupsAndTheirCategoriesShowAndACategoryOpensItsGoods() throws Exception {
        AppDriver.startServer();
        OfficialSupplyActivity official = Robolectric.buildActivity(OfficialSupplyActivity.class).setup().get();
        RecyclerView left = official.findViewById(R.id.rv_sort_left);
        RecyclerView right = official.findViewById(R.id.rv_sort_right);
        // The right list's adapter appears once the data has loaded, so both lists are ready after
        // this wait.
        ShopDriver.waitFor(() -> right.getAdapter() != null);
        assertEquals(Arrays.asList("女装", "家居"), ShopDriver.texts(left, R.id.tv_bigSortName));
        // Before any tap, the right side lists six categories.
        assertEquals(6, right.getAdapter().getItemCount());

        ShopDriver.clickRow(left, 1);
        // The tapped group is marked selected and the first one loses its mark, so one group is
        // selected at a time.
        ShopDriver.waitFor(() -> left.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertFalse(left.findViewHolderForAdapterPosition(0).itemView.isSelected());

        // Row 1 of the right list is the category with label 11; its id and name travel as extras.
        ShopDriver.clickRow(right, 1);
        Intent hot = shadowOf(official).getNextStartedActivity();
        assertEquals(HotStyleActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(11, hot.getIntExtra("labelId", 0));
        assertEquals("连衣裙", hot.getStringExtra("title"));
        assertTrue("official".equals(hot.getStringExtra("type")));
    }
}
