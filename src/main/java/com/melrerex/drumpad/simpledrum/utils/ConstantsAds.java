/*
 * The interstitials MainActivity loads for its three pads, shared in static slots; a null slot
 * means no ad is ready and the pad opens its screen at once.
 */
package com.melrerex.drumpad.simpledrum.utils;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class ConstantsAds {
    public static InterstitialAd mInterstitialVirtual;
    public static InterstitialAd mInterstitialLaunchpads;
    public static InterstitialAd mInterstitialRecording;
}
