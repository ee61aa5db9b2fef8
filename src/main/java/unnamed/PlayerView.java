package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

/**
 * The full player screen as {@link PlayerPresenter} drives it: transport buttons, seek bar, time
 * labels, cover, track texts and overlays.
 */
public interface PlayerView {

    void setPresenter(@NonNull PlayerPresenter presenter);

    boolean isMinimized();

    void setSeekBarEnabled(boolean enabled);

    void setSeekEnabled(boolean enabled);

    void showPlayButton();

    void showPauseButton();

    void showStopButton();

    void setPlayButtonDescription(CharSequence description);

    void setLikeEnabled(boolean enabled);

    void setMyTrackVisible(boolean visible);

    void setOverlayVisible(boolean visible);

    void setQualityOverlayVisible(boolean visible);

    @NonNull
    CoverSize getCoverSize();

    void showCover(@NonNull PlayableTrack track, int width, int height);

    void showDefaultCover();

    void setNextButtonVisibility(int visibility);

    void setNextButtonEnabled(boolean enabled);

    void setSpeed(float speed);

    /** Position and length of the current track, in ms. */
    void setProgress(long position, long length);

    /** Accessibility descriptions of the elapsed and remaining time labels. */
    void setTimeDescriptions(CharSequence elapsed, CharSequence current, CharSequence remaining);

    /** The buffered position, in ms. */
    void setBuffer(long buffer);

    void setVolume(float volume);

    void setTrackPosition(int position, boolean highQuality);

    void setPlaybackState(int state);

    void setPlaybackActive(boolean active);

    void setRepeatMode(int repeatMode);

    void setLoading(boolean loading);

    void resetPager();

    void setPageChangeListener(@Nullable ViewPager.OnPageChangeListener listener);

    void setTrackInfo(CharSequence title, CharSequence titleDescription, CharSequence subtitle,
                      CharSequence subtitleDescription);

    void setTitle(CharSequence title);

    void setSubtitle(CharSequence subtitle);

    void setDetails(CharSequence details);

    void setFooter(CharSequence footer);

    void setTrackActionsVisible(boolean visible);

    void showError(CharSequence title, CharSequence message, CharSequence positive, CharSequence negative);

    void showToast(CharSequence text);
}
