/*
 * Stand-in for the Google Mobile Ads native ad (an ad service, not rebuilt here); the app only
 * holds references to it.
 */
package com.google.android.gms.ads.nativead;

public class NativeAd {
}
