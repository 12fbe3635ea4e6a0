// Stand-in for the Appnext ad SDK (an ad service, not rebuilt here). There is no ad server: a load
// answers "no ad" through the error callback, later on the main looper, unless a test sets fill.
// A loaded ad is shown as a plain dialog.
package com.appnext.ads.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    public static boolean fill = false;
    private final Context context;
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void loadAd() {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = filled;
                if (filled && onAdLoaded != null) {
                    onAdLoaded.adLoaded(placementId);
                } else if (!filled && onAdError != null) {
                    onAdError.adError("No Ads");
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (loaded) {
            loaded = false;
            Dialog ad = new Dialog(context);
            ad.setTitle(placementId);
            ad.show();
        }
    }
}
