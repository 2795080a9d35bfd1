/*
 * Stand-in for the Amazic app-open ad service (not rebuilt here): no resume ad is ever shown, so
 * turning it off or on for an activity changes nothing.
 */
package com.amazic.ads.util;

public class AppOpenManager {
    private static AppOpenManager instance;

    public static AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }

    public void disableAppResumeWithActivity(Class<?> activityClass) {
    }

    public void enableAppResumeWithActivity(Class<?> activityClass) {
    }
}
