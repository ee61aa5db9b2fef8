// Stand-in for the InMobi SDK's banner view (outside SDK that can't be had here). It loads no ad:
// load() tells the listener, on the main thread, that loading failed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class InMobiBanner extends FrameLayout {

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(InMobiBanner.this);
                }
            }
        });
    }
}
