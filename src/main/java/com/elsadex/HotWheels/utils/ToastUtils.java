/*
 * Shows short toasts through a stored application context, so init must run before any toast is
 * shown.
 */
package com.elsadex.HotWheels.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Context context;

    public static void init(Context appContext) {
        // Keeping the application context means no activity is held alive by this static field.
        context = appContext.getApplicationContext();
    }

    public static void shortMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortMsgInt(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
