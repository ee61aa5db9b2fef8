// Stand-in for the InMobi SDK's native ad (outside SDK that can't be had here). It loads no ad:
// load() tells the listener, on the main thread, that loading failed, and the content stays null.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;

public class InMobiNative {

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private final NativeAdListener listener;

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(InMobiNative.this);
            }
        });
    }

    /**
     * The ad's content (a JSON string), null while none is loaded.
     */
    public Object getAdContent() {
        return null;
    }

    /**
     * Ties the view to the ad for impression counting.
     */
    public static void bind(View view, InMobiNative ad) {
    }

    public void reportAdClickAndOpenLandingPage(Map<String, String> params) {
    }
}
