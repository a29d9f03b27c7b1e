package com.elsadex.HotWheels.utilsUi.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings (a NumberPicker over the items) that tells its listener the selected index.
 */
public class MyWheelView extends NumberPicker {

    private List<String> data = new ArrayList<>();
    private IWheelViewSelectedListener listener;

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null && newVal < data.size()) {
                    listener.wheelViewSelectedChanged(MyWheelView.this, data, newVal);
                }
            }
        });
    }

    /** Shows the items with the one at the index selected; an empty list shows one blank row. */
    public void setDataWithSelectedItemIndex(List<String> items, int index) {
        data = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        setDisplayedValues(data.isEmpty() ? new String[]{""} : data.toArray(new String[0]));
        setValue(Math.max(0, Math.min(index, data.size() - 1)));
    }

    public void setWheelViewSelectedListener(IWheelViewSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemIndex() {
        return getValue();
    }
}
