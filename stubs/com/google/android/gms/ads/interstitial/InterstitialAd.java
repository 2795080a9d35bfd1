/*
 * Stand-in for the Google Mobile Ads interstitial (an ad service, not rebuilt here); the app only
 * holds references to it.
 */
package com.google.android.gms.ads.interstitial;

public class InterstitialAd {
}
