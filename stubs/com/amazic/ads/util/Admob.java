/*
 * Stand-in for the Amazic ad service (not rebuilt here): only the members the app calls. No ad is
 * ever loaded or shown; each call that is handed a callback calls the one that lets the app go on
 * (onNextAction for interstitials, onAdFailedToLoad for loads), so every flow reaches its next
 * screen.
 */
package com.amazic.ads.util;

import android.app.Activity;
import android.content.Context;

import com.amazic.ads.callback.InterCallback;
import com.amazic.ads.callback.NativeCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class Admob {
    private static Admob instance;

    public static Admob getInstance() {
        if (instance == null) {
            instance = new Admob();
        }
        return instance;
    }

    public void setOpenActivityAfterShowInterAds(boolean open) {
    }

    public void loadSplashInterAds(Context context, String id, long timeOut, long timeDelay, InterCallback callback) {
        callback.onNextAction();
    }

    public void onCheckShowSplashWhenFail(Activity activity, InterCallback callback, int timeDelay) {
    }

    public void loadInterAds(Context context, String id, InterCallback callback) {
        callback.onAdFailedToLoad();
    }

    public void showInterAds(Context context, InterstitialAd ad, InterCallback callback) {
        callback.onNextAction();
    }

    public void loadNativeAd(Context context, String id, NativeCallback callback) {
        callback.onAdFailedToLoad();
    }

    public void pushAdsToViewCustom(NativeAd nativeAd, NativeAdView adView) {
    }

    public void loadBanner(Activity activity, String id) {
    }
}
