/*
 * Builds the dialog, shows it and returns it in one call, and closeDialog dismisses it later. The
 * content is a vertical, centred layout holding a spinner above the message.
 */
package com.elsadex.HotWheels.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal loading dialog: a spinner and a tip.
 */
public class LoadDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView tip = new TextView(context);
        tip.setText(msg);
        layout.addView(tip);
        Dialog dialog = new Dialog(context);
        // Back and outside taps do not close it, so the caller must call closeDialog.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // A null dialog or one that is already dismissed is ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
