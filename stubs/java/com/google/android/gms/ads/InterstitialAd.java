// Stand-in for the Google Mobile Ads interstitial, which is not served and not rebuilt here: it shows no ad.
package com.google.android.gms.ads;

public class InterstitialAd {
}
