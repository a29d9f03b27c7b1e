/*
 * Checks, without a server, that the cart screen shows its title and that its edit icon switches
 * the bottom bar from the settlement row to the delete row, with a second tap bringing the
 * settlement row back.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.elsadex.HotWheels.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {

    @Test
    public void theEditIconTogglesTheBottomBar() {
        // No server or login is set up here, so only the title and the visibility of views are
        // checked.
        ShopCarActivity car = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        assertEquals("购物车", ((TextView) car.findViewById(R.id.tv_title)).getText().toString());
        View settlement = car.findViewById(R.id.relative_settlement);
        View delete = car.findViewById(R.id.relative_delete);
        // Each tap flips both rows together, and in both states only one of the two rows is
        // visible.
        car.findViewById(R.id.iv_shoppingcart).performClick();
        assertEquals(View.GONE, settlement.getVisibility());
        assertEquals(View.VISIBLE, delete.getVisibility());
        car.findViewById(R.id.iv_shoppingcart).performClick();
        assertEquals(View.VISIBLE, settlement.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
    }
}
