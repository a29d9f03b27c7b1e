package com.elsadex.HotWheels.utilsUi.wusan;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A chat message's time (milliseconds as text) for the message list: the hour today, 昨天 and the
 * hour yesterday, the date before.
 */
public class TimeTool {

    public static String getDetailTime(String time, Context context) {
        long millis;
        try {
            millis = Long.parseLong(time);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        Date date = new Date(millis);
        String hour = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (millis >= today) {
            return hour;
        }
        if (millis >= today - 24L * 3600 * 1000) {
            return "昨天 " + hour;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
