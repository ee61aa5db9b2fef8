package unnamed;

import android.support.annotation.NonNull;

/**
 * Formats the title and subtitle of a track for the full player, as text or as the
 * accessibility description of that text.
 */
public interface TimeFormatter {
    CharSequence formatTitle(@NonNull PlayableTrack track, boolean defaultMode, boolean description);

    CharSequence formatSubtitle(@NonNull PlayableTrack track, boolean description);
}
