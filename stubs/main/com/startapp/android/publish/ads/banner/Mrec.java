// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here). The Mrec loads itself once it
// is attached; there is no ad server, so it answers "no ad" unless a test sets fill.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Mrec extends FrameLayout {
    public static boolean fill = false;
    private BannerListener listener;

    public Mrec(Context context, AttributeSet attrs) {
        super(context, attrs);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onReceiveAd(Mrec.this);
                } else {
                    listener.onFailedToReceiveAd(Mrec.this);
                }
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
