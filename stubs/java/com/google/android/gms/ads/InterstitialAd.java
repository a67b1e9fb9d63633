// Stand-in for Google Mobile Ads' InterstitialAd; MyGame only declares a field of it.
package com.google.android.gms.ads;

public class InterstitialAd {
}
