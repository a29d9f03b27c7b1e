package com.elsadex.HotWheels.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id, handed to the listener. No vendor OAID SDK can be had: the id comes from the
 * platform (Settings.Secure.ANDROID_ID).
 */
public class OAIDHelper {

    public interface AppIdsUpdater {
        void onIdsAvalid(String oaid);
    }

    private final AppIdsUpdater listener;

    public OAIDHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && listener != null) {
            listener.onIdsAvalid(id);
        }
    }
}
