// Stand-in for the Appnext ad SDK (an ad service, not rebuilt here). There is no ad server: a load
// answers "no ad" through onError, later on the main looper, unless a test sets fill.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {
    public static boolean fill = false;
    private String placementId;
    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        final boolean filled = fill;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onAdLoaded(placementId);
                } else {
                    listener.onError(new AppnextError());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
