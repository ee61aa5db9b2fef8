// Stand-in for the Smart AdServer SDK's ad view (outside SDK that can't be had here). It loads no
// ad: every load answers, on the main thread, that no ad could be had, unless a test handed it the
// ad its next load answers (answerNextWith, a test's own call only).
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASAdElement;

import java.util.ArrayList;
import java.util.List;

public class SASAdView extends FrameLayout {

    /**
     * Told once per load whether an ad came.
     */
    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    public interface OnStateChangeListener {
        void onStateChanged(StateChangeEvent stateChangeEvent);
    }

    public static class StateChangeEvent {
        private final int type;

        public StateChangeEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private static SASAdElement nextAd;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnStateChangeListener> stateChangeListeners = new ArrayList<>();

    public SASAdView(Context context) {
        super(context);
    }

    /** A test's own call: the next load answers this ad. */
    public static void answerNextWith(SASAdElement ad) {
        nextAd = ad;
    }

    /**
     * Requests nothing: the handler is told on the main thread that loading failed (or of the ad
     * a test handed over).
     */
    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target,
                       final AdResponseHandler handler, int timeout) {
        if (handler == null) {
            return;
        }
        final SASAdElement ad = nextAd;
        nextAd = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    handler.adLoadingCompleted(ad);
                } else {
                    handler.adLoadingFailed(new Exception("No ad available"));
                }
            }
        });
    }

    public void addStateChangeListener(OnStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    public void removeStateChangeListener(OnStateChangeListener listener) {
        stateChangeListeners.remove(listener);
    }

    public void setExpandParentContainer(FrameLayout parentContainer) {
    }

    public void reset() {
        removeAllViews();
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        stateChangeListeners.clear();
    }
}
