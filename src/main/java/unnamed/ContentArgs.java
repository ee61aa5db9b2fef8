package unnamed;

import android.support.annotation.Nullable;

/**
 * What a content page was started with (see {@link ContentFragment#parseArguments}): the player
 * action ("autoplay", "showLyrics", "download"), the media to start at and the track index, -1
 * when none was given.
 */
public final class ContentArgs {
    @Nullable
    public final String action;
    @Nullable
    public final String mediaId;
    public final int trackIndex;

    public ContentArgs(@Nullable String action, @Nullable String mediaId, int trackIndex) {
        this.action = action;
        this.mediaId = mediaId;
        this.trackIndex = trackIndex;
    }
}
