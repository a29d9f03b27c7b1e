/*
 * Keeps the app's settings as strings in the "hotWheels" preferences file, where a missing key
 * reads as "". Region lists are cached as JSON under "province", "city" and "county", and
 * readProvince reads any of the three keys. The lookup helpers then search these lists by name and
 * parent id.
 */
package com.elsadex.HotWheels.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsadex.HotWheels.entity.adress.CityEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings (token, user name, avatar, level...), in one preferences file.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "hotWheels";

    /**
     * The file is looked up again on every call; the platform caches the instance per name, so
     * this stays cheap.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives "" rather than null.
        return preferences(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is readable right away.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void deleteContent(Context context, String key) {
        // OkTokenInterceptor uses this to drop "token" when a reply reports that the token has
        // expired.
        preferences(context).edit().remove(key).apply();
    }

    /**
     * The cached region level stored under key ("province", "city" or "county"), or null.
     */
    public static List<CityEntity> readProvince(Context context, String key) {
        String json = getString(context, key);
        // Since a missing key reads as "", returning null means nothing has been cached under that
        // key.
        if (json == null || json.isEmpty()) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds CityEntity objects rather than
        // generic maps.
        return new Gson().fromJson(json, new TypeToken<List<CityEntity>>() { }.getType());
    }

    public static void storageProvince(Context context, List<CityEntity> list) {
        // Each store replaces the whole list kept under its key.
        setString(context, "province", new Gson().toJson(list));
    }

    public static void storageCity(Context context, List<CityEntity> list) {
        setString(context, "city", new Gson().toJson(list));
    }

    public static void storageCounty(Context context, List<CityEntity> list) {
        setString(context, "county", new Gson().toJson(list));
    }

    /**
     * The id of the entry with this name and parent id; 0 when there is none.
     */
    public static int getCityId(String name, int parentId, List<CityEntity> list) {
        for (CityEntity entity : list) {
            // Checking the parent id as well separates entries that share a name, such as the same
            // name under parents 5 and 7. The first match wins.
            if (entity.getName().equals(name) && entity.getParentId() == parentId) {
                return entity.getId();
            }
        }
        return 0;
    }

    /**
     * The cities of a province.
     */
    public static List<CityEntity> getCityList(int provinceId, List<CityEntity> allCities) {
        return children(provinceId, allCities);
    }

    /**
     * The counties of a city.
     */
    public static List<CityEntity> getCountyList(int cityId, List<CityEntity> allCounties) {
        return children(cityId, allCounties);
    }

    private static List<CityEntity> children(int parentId, List<CityEntity> all) {
        // Matches keep their order from the input list; with no match the result is an empty list,
        // never null.
        List<CityEntity> list = new ArrayList<>();
        for (CityEntity entity : all) {
            if (entity.getParentId() == parentId) {
                list.add(entity);
            }
        }
        return list;
    }
}
