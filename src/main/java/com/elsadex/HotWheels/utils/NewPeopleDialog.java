package com.elsadex.HotWheels.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.MainActivity;

/**
 * The new-user dialog of the home tab: a welcome card with a button that closes it. cancelable
 * says whether a tap outside or back closes it too.
 */
public class NewPeopleDialog extends Dialog {

    public NewPeopleDialog(Context context, boolean cancelable, MainActivity activity) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_newpeople);
        setCancelable(cancelable);
        findViewById(R.id.tv_newPeopleClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
