/*
 * Builds the episode.bookmarkSet API request, converting bookmark time and duration from
 * milliseconds to whole seconds and the stored status to a 0 or 1 heard flag.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class BookmarkSetRequest extends SpongeRequest {

    protected BookmarkSetRequest(MediaInfo2 media, String webSessionId, String episodeId, int bookmarkTime, int duration, int bookmarkStatus) {
        super(media);

        // Integer division truncates: 90500 ms becomes 90.
        final int offset = bookmarkTime / 1000;
        final int trackDuration = duration / 1000;
        // Only status 2 counts as heard; 0 and 1 send 0.
        final boolean isHeard = 2 == bookmarkStatus;

        setParams(
            "USER_ID",  webSessionId,
            "EPISODE_ID",  episodeId,
            "OFFSET",  String.valueOf(offset),
            "DURATION",  String.valueOf(trackDuration),
            "ISHEARD",  String.valueOf(isHeard ? 1 : 0)
        );
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }

    @Override
    public final String getMethodName() {
        return "episode.bookmarkSet";
    }

}
