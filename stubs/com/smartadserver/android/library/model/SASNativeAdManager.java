// Stand-in for the Smart AdServer SDK's native ad manager (outside SDK that can't be had here). It
// requests nothing: every request answers, on the main thread, that no ad could be had.
package com.smartadserver.android.library.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SASNativeAdManager {

    public interface NativeAdResponseHandler {
        void nativeAdLoadingCompleted(SASNativeAdElement nativeAdElement);

        void nativeAdLoadingFailed(Exception e);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SASNativeAdPlacement placement;

    public SASNativeAdManager(Context context, SASNativeAdPlacement placement) {
        this.placement = placement;
    }

    public void requestNativeAd(final NativeAdResponseHandler handler, int timeout) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.nativeAdLoadingFailed(new Exception("No ad available"));
            }
        });
    }
}
