// Stand-in for the rewarded-video SDK's listener (outside SDK that can't be had here).
package com.vungle.publisher;

public interface EventListener {
    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdPlayableChanged(boolean isAdPlayable);

    void onAdStart();

    void onAdUnavailable(String reason);

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
