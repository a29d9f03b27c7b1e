/*
 * Wraps one preferences file that init opens and stores in a static field. init must run before
 * save or get, otherwise the field is still null. save picks the editor method from the value's
 * runtime class, and get picks the getter from the default's class.
 */
package com.elsadex.HotWheels.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file, opened once by init, for values of any simple type.
 */
public class SPUtils {

    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        // A later init with another name switches every following call to that file.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as text: null becomes "null" and a Double 1.5 becomes
            // "1.5".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The default must have the same type the key was saved with, since SharedPreferences throws
     * ClassCastException when the stored type differs.
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // Any default reaching this line is cast to String, so it must be a String or null.
        return preferences.getString(key, (String) defaultValue);
    }
}
