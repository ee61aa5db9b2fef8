/*
 * Drives a pair of title and subtitle text views for the current track and lets the title act as a
 * highlighted action. updateViews shows either the track's title and subtitle, or, when selected
 * is true and text is set, that text on a white highlight with the subtitle hidden. bindTrack
 * clears the selection and stores the lyrics. setPlaying turns the selection on only while playing
 * bound lyrics with syncType 0. A click on the title clears the selection and calls the
 * ActionCallback.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class LyricsActionController implements View.OnClickListener {

    @NonNull
    public final MusicPlayer source;
    /**
     * The views are held weakly, so the controller does not keep them alive; nothing is drawn once
     * either view is gone.
     */
    @NonNull
    private final WeakReference<TextView> titleRef;
    @NonNull
    private final WeakReference<TextView> subtitleRef;
    final ActionCallback listener;

    private ParsedLyrics track;
    public boolean selected;
    public String text;

    private float titleSize;
    private float subtitleSize;
    private final int highlightColor;

    public LyricsActionController(@NonNull MusicPlayer source,
                                  @NonNull TextView titleView,
                                  @NonNull TextView subtitleView,
                                  @NonNull ActionCallback listener,
                                  @NonNull Resources resources) {
        // The sizes are read after the chained constructor has already drawn once; the next
        // updateViews applies them.
        this(source, titleView, subtitleView, listener);
        titleSize = resources.getDimension(2131427697);
        subtitleSize = resources.getDimension(2131427698);
    }

    public LyricsActionController(@NonNull MusicPlayer source,
                                  @NonNull TextView titleView,
                                  @NonNull TextView subtitleView,
                                  @NonNull ActionCallback listener) {
        this.selected = false;
        this.source = source;
        this.titleRef = new WeakReference<>(titleView);
        this.subtitleRef = new WeakReference<>(subtitleView);
        // Only the title takes clicks; the subtitle gets no listener.
        titleView.setOnClickListener(this);
        this.listener = listener;
        highlightColor = ContextCompat.getColor(titleView.getContext(), 2131558841);
        updateViews(this.source.getCurrentItem());
    }

    @NonNull
    private static String orEmpty(@Nullable String s) {
        if (s != null) {
            return s;
        }

        return "";
    }

    @MainThread
    public final void bindTrack(@Nullable ParsedLyrics lyrics) {
        selected = false;
        text = null;
        track = lyrics;
        updateViews(source.getCurrentItem());
    }

    public final void updateViews(@Nullable PlayableTrack track) {
        // A missing track or an empty title clears the selection, so the highlight can only show
        // when there is a title.
        if (track == null || TextUtils.isEmpty(track.getTitle())) {
            selected = false;
        }

        TextView title = this.titleRef.get();
        TextView subtitle = this.subtitleRef.get();
        if (title != null && subtitle != null) {
            String titleValue = "";
            String subtitleValue = "";
            if (track != null) {
                titleValue = LyricsActionController.orEmpty(track.getTitle());
                subtitleValue = LyricsActionController.orEmpty(track.getSubtitle());
            }

            // The title is enabled only while selected, so its click listener acts only then.
            title.setEnabled(selected);

            // The plain mode also covers the case where selected is true but text is null, so text
            // must be set for the highlight to appear.
            if (!selected || text == null) {
                title.setText(titleValue);
                title.setBackgroundColor(0);
                title.setTextColor(Color.WHITE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                subtitle.setText(subtitleValue);
                if (!TextUtils.isEmpty(subtitleValue)) {
                    subtitle.setVisibility(View.VISIBLE);
                    // Returning early skips the GONE below when there is a subtitle to show.
                    return;
                }

                subtitle.setVisibility(View.GONE);
            } else {
                title.setText(text);
                title.setBackgroundColor(Color.WHITE);
                title.setTextColor(highlightColor);
                // The highlighted title uses the subtitle's text size.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
                subtitle.setVisibility(View.GONE);
            }
        }
    }

    public final void setPlaying(boolean playing) {
        // Example: playing with lyrics of syncType 0 selects. Any other syncType, no bound lyrics,
        // or not playing deselects.
        this.selected = playing && track != null && (track.syncType == 0);
        this.updateViews(this.source.getCurrentItem());
    }

    @Override
    public void onClick(View view) {
        // The plain view is drawn before the callback runs, so the callback sees the selection
        // already cleared.
        this.selected = false;
        this.updateViews(this.source.getCurrentItem());
        if (this.listener != null) {
            this.listener.onAction();
        }
    }

    public interface ActionCallback {
        void onAction();
    }
}
