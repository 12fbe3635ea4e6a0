// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): with no ad server there is no
// splash and no interstitial to show.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void enableAutoInterstitial() {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }
}
