/*
 * Static helpers that save small settings to private SharedPreferences files and read them back,
 * with one file per setting group. Every saver batches its keys in one editor and writes them with
 * commit(). Every getter returns a default when the key is missing: "" for strings, "0" for the
 * range values, and false for flags. A getter only sees what its saver wrote if both use the same
 * file name and key, for example the shared "com.example.nview.ui.range" file used by SaveRange,
 * GetRange and getRangeIsChange.
 */
package com.elsadex.HotWheels.dbservice;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingHelper {

    // 保存accessToken
    public static void SaveAccessToken(String accessToken, Context c) {
        SharedPreferences sp_accessToken = c.getSharedPreferences("com.example.nviewlite.ui.accessToken",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ea = sp_accessToken.edit();
        ea.putString("accessToken", accessToken);
        // commit() writes to disk before returning and blocks the calling thread until then.
        ea.commit();
    }

    // 获取accessToken
    public static String GetAccessToken(Context c) {
        SharedPreferences sp_seek = c.getSharedPreferences("com.example.nviewlite.ui.accessToken",
                Context.MODE_PRIVATE);
        // Returns "" when nothing was saved, so an unset token looks the same as a saved empty
        // one.
        return sp_seek.getString("accessToken", "");
    }

    // 保存灵敏度
    public static void SaveSensitivity(String sensitivity, Context c) {
        SharedPreferences sp_sensitivity = c.getSharedPreferences("com.example.nviewlite.ui.sensitivity",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor es = sp_sensitivity.edit();
        es.putString("sensitivity", sensitivity);
        es.commit();
    }

    // 获取灵敏度
    public static String GetSensitivity(Context c) {
        SharedPreferences sp_seek = c.getSharedPreferences("com.example.nviewlite.ui.sensitivity",
                Context.MODE_PRIVATE);
        // The value is kept as a string, and the default "" is not a number, so callers that parse
        // it must handle the unset case.
        return sp_seek.getString("sensitivity", "");
    }

    // 保存播放速度
    public static void SavePlaybackSpeed(String playbackSpeed, Context c) {
        SharedPreferences sp = c.getSharedPreferences("com.example.nviewlite.ui.speed",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor es =sp.edit();
        es.putString("speed", playbackSpeed);
        es.commit();
    }

    // 获取播放速度
    public static String GetPlaybackSpeed(Context c) {
        SharedPreferences sp = c.getSharedPreferences("com.example.nviewlite.ui.speed",
                Context.MODE_PRIVATE);
        // Like sensitivity, the speed is stored and returned as a string, with "" when unset.
        return sp.getString("speed", "");
    }
    // 最后一个EQP VALUE
    public static void SaveEqpAreas(String id, String name,String yid,String eid, Context c){
        SharedPreferences  sp = c.getSharedPreferences("com.example.nviewlite.ui.eqpareas", Context.MODE_PRIVATE);
        // All four keys go into one editor, so the single commit applies them together and a
        // reader never sees a mix of old and new values.
        SharedPreferences.Editor ea = sp.edit();
        ea.putString("id", id);
        ea.putString("name", name);
        ea.putString("yid", yid);
        ea.putString("eid", eid);
        ea.commit();
    }
    // 获取最后一个EQP VALUE
    public static String[] GetEqpAreas(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.example.nviewlite.ui.eqpareas", Context.MODE_PRIVATE);
        // The slots follow SaveEqpAreas' parameter order: 0 id, 1 name, 2 yid, 3 eid. Each is ""
        // if never saved.
        String[] strs = new String[4];
        strs[0] = sp.getString("id", "");
        strs[1] = sp.getString("name", "");
        strs[2] = sp.getString("yid", "");
        strs[3] = sp.getString("eid", "");
        return strs;
    }

    public static void SaveGuide(String versions,String number, Context c){
        SharedPreferences  sp = c.getSharedPreferences("com.example.nviewlite.ui.guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor ea = sp.edit();
        ea.putString("versions", versions);
        ea.putString("number", number);
        ea.commit();
    }
    public static String[] GetGuide(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.example.nviewlite.ui.guide", Context.MODE_PRIVATE);
        // Slot 0 holds versions and slot 1 holds number, as written by SaveGuide, and both are ""
        // when unset.
        String[] strs = new String[2];
        strs[0] = sp.getString("versions", "");
        strs[1] = sp.getString("number", "");
        return strs;
    }


    public static void SaveRange(int range,int videoCount, Context c,boolean isChange){
        SharedPreferences  sp = c.getSharedPreferences("com.example.nview.ui.range", Context.MODE_PRIVATE);
        SharedPreferences.Editor ea = sp.edit();
        // The ints are stored as decimal strings, so range 5 becomes "5". The isChange flag shares
        // the same file under "change".
        ea.putString("range", Integer.toString(range));
        ea.putString("videoCount", Integer.toString(videoCount));
        ea.putBoolean("change",isChange);
        ea.commit();
    }
    public static String[] GetRange(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.example.nview.ui.range", Context.MODE_PRIVATE);
        String[] strs = new String[2];
        // Both default to "0" rather than "", so Integer.parseInt on the result still works before
        // SaveRange has run.
        strs[0] = sp.getString("range", "0");
        strs[1] = sp.getString("videoCount", "0");
        return strs;
    }

    public static boolean getRangeIsChange(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.example.nview.ui.range", Context.MODE_PRIVATE);
        // Reads the flag that SaveRange writes, and returns false before any save.
        return sp.getBoolean("change", false);
    }

    public static void  SaveIsPath(Context c,boolean isPath){
        SharedPreferences  sp = c.getSharedPreferences("com.example.nview.ui.video_path", Context.MODE_PRIVATE);
        SharedPreferences.Editor ea = sp.edit();
        // The flag lives alone in its own preferences file, under the key video_path.
        ea.putBoolean("video_path",isPath);
        ea.commit();
    }
    public static boolean GetIsPath(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.example.nview.ui.video_path", Context.MODE_PRIVATE);
        return sp.getBoolean("video_path",false);
    }

    public static String[] GetIP(Context c){
        // Returns {ip, port}, and each entry is "" when its key is missing.
        SharedPreferences sp = c.getSharedPreferences("com.example.nviewlite.ui.servicer", Context.MODE_PRIVATE);
        String[] strs = new String[2];
        strs[0] = sp.getString("servicerip", "");
        strs[1] = sp.getString("servicerport", "");
        return strs;
    }

}
