/*
 * Shared values and helpers: the network check that decides whether ads are requested, the
 * drum kits' full-screen flags, the "mm:ss" label of the drum kits' record timer, and the links
 * the main menu opens.
 */
package com.melrerex.drumpad.simpledrum.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.Locale;

public class Constant {
    public static final String policy = "https://drums.example/privacy-policy";
    public static final String email = "feedback@drums.example";
    public static final String moreApp = "https://drums.example/more-apps";
    /** The drum kits' immersive full screen, which they apply again whenever the bars come back. */
    public static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Seconds as "mm:ss", e.g. 65 gives "01:05". */
    public static String formatTimer(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
