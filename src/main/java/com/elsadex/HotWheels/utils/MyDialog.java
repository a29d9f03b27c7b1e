package com.elsadex.HotWheels.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog showing the given view in the given theme; a width and height above 0 size its window.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null && width > 0 && height > 0) {
            window.setLayout(width, height);
        }
    }
}
