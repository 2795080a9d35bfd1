/*
 * Stand-in for the Amazic ad service's interstitial callback (not rebuilt here).
 */
package com.amazic.ads.callback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterCallback {
    public void onNextAction() {
    }

    public void onInterstitialLoad(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad() {
    }
}
