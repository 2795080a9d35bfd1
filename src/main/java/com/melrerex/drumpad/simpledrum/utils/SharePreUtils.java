/*
 * Counters and flags kept in SharedPreferences: how often the app was opened (SplashActivity
 * raises it, MainActivity's back press reads it), how often the language picker was shown (0 means
 * the first run), and whether the user has rated the app.
 */
package com.melrerex.drumpad.simpledrum.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtils {
    private static final String PREF = "data";
    private static final String COUNT_OPEN_APP = "count_open_app";
    private static final String COUNT_SHOW_LANG = "count_show_lang";
    private static final String RATED = "rated";

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static void increaseCountOpenApp(Context context) {
        pref(context).edit().putInt(COUNT_OPEN_APP, getCountOpenApp(context) + 1).apply();
    }

    public static int getCountOpenApp(Context context) {
        return pref(context).getInt(COUNT_OPEN_APP, 0);
    }

    public static void increaseCountLang(Context context) {
        pref(context).edit().putInt(COUNT_SHOW_LANG, getCountShowLang(context) + 1).apply();
    }

    public static int getCountShowLang(Context context) {
        return pref(context).getInt(COUNT_SHOW_LANG, 0);
    }

    public static boolean isRated(Context context) {
        return pref(context).getBoolean(RATED, false);
    }

    public static void forceRated(Context context) {
        pref(context).edit().putBoolean(RATED, true).apply();
    }
}
