package com.elsadex.HotWheels.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (token, user name, avatar, level...), in one preferences file.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "hotWheels";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void deleteContent(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
