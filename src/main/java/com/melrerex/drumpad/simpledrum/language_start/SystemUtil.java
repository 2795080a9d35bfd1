/*
 * Keeps the language chosen on the language screens in SharedPreferences and applies it to a
 * context's configuration. Activities call setLocale before super.onCreate, so their resources
 * use the chosen language; with no choice saved the system language stays.
 */
package com.melrerex.drumpad.simpledrum.language_start;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class SystemUtil {
    private static final String PREF = "data";
    private static final String KEY_LANGUAGE = "language";

    public static void setLocale(Context context) {
        String language = getPreLanguage(context);
        if (language == null || language.isEmpty()) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static void setPreLanguage(Context context, String language) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
    }

    public static String getPreLanguage(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
    }
}
