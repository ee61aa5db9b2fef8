// Stand-in for the Smart AdServer SDK's native ad manager (outside SDK that can't be had here). It
// requests nothing: every request answers, on the main thread, that no ad could be had, unless a
// test handed it the ad its next request answers (answerNextWith, a test's own call only).
package com.smartadserver.android.library.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SASNativeAdManager {

    public interface NativeAdResponseHandler {
        void nativeAdLoadingCompleted(SASNativeAdElement nativeAdElement);

        void nativeAdLoadingFailed(Exception e);
    }

    private static SASNativeAdElement nextAd;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SASNativeAdPlacement placement;

    public SASNativeAdManager(Context context, SASNativeAdPlacement placement) {
        this.placement = placement;
    }

    /** A test's own call: the next request answers this ad. */
    public static void answerNextWith(SASNativeAdElement ad) {
        nextAd = ad;
    }

    public void requestNativeAd(final NativeAdResponseHandler handler, int timeout) {
        final SASNativeAdElement ad = nextAd;
        nextAd = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    handler.nativeAdLoadingCompleted(ad);
                } else {
                    handler.nativeAdLoadingFailed(new Exception("No ad available"));
                }
            }
        });
    }
}
