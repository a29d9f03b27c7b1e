/*
 * Shows a list of strings as a scrolling column of centred TextViews inside one vertical
 * LinearLayout. The selected entry is coloured with tablayoutColor and the rest gray. A tap
 * selects an entry and then calls the listener with the list and index.
 * setDataWithSelectedItemIndex rebuilds every row and selects without calling the listener.
 */
package com.elsadex.HotWheels.utilsUi.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elsadex.HotWheels.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of entries, one of them selected (shown in the accent colour). Tapping an
 * entry selects it and tells the listener; setting new data does not.
 */
public class MyWheelView extends ScrollView {

    /**
     * This is the ScrollView's single child and holds one row per entry.
     */
    private final LinearLayout column;
    /**
     * The list is copied, so later changes to the caller's list leave the rows as they were built.
     */
    private List<String> data = new ArrayList<>();
    private int selectedIndex;
    private IWheelViewSelectedListener listener;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDataWithSelectedItemIndex(List<String> items, int index) {
        data = new ArrayList<>(items);
        // Old rows are dropped, so indexes always match the new data.
        column.removeAllViews();
        // Each row is 40 dp tall, for example 120 px at density 3; the cast truncates any
        // fraction.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            // A final copy of the loop index, captured by the click listener.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(data.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(15);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting before notifying means the colours are already updated when the
                    // listener runs.
                    select(position);
                    if (listener != null) {
                        listener.wheelViewSelectedChanged(MyWheelView.this, data, position);
                    }
                }
            });
            column.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        // No listener call here. An index outside the list is stored but highlights no row.
        select(index);
    }

    public void setWheelViewSelectedListener(IWheelViewSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only recolours the rows; it never scrolls the selected one into view.
     */
    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == index ? R.color.tablayoutColor : R.color.gray));
        }
    }
}
