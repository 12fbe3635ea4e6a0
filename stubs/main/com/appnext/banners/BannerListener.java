// Stand-in for the Appnext ad SDK (an ad service, not rebuilt here).
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onAdLoaded(String placementId) {
    }

    public void onError(AppnextError error) {
    }
}
