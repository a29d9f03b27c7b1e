/*
 * Checks SearchActivity without a server. Its flow layout holds forty tag views and hides when the
 * clear row is tapped. An empty keyword is refused with a toast, and a typed keyword starts
 * MySearchActivity with the keyword as its "title" extra.
 */
package com.elsadex.HotWheels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elsadex.HotWheels.AppDriver;
import com.elsadex.HotWheels.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void theTagsShowAndClearing() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup flow = search.findViewById(R.id.flow);
        // The forty tag views already exist once setup() returns, before any click.
        assertEquals(40, flow.getChildCount());
        search.findViewById(R.id.linear_laear).performClick();
        assertEquals(View.GONE, flow.getVisibility());
    }

    @Test
    public void aKeywordOpensTheSearchAndAnEmptyOneIsRefused() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请添加搜索内容", AppDriver.lastToast());
        // The null check shows that the empty keyword produced only the toast and no navigation.
        assertNull(shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.ed_search)).setText("水杯");
        search.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MySearchActivity.class.getName(), next.getComponent().getClassName());
        // The keyword travels in the "title" extra of the started Intent.
        assertEquals("水杯", next.getStringExtra("title"));
    }
}
