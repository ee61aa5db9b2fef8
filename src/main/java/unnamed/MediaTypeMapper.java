package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The media type a listen or media event reports for a track's source type, by the same table as
 * DownloadEventLog: "2" is an ad, "3" a talk episode, anything else a song.
 */
public final class MediaTypeMapper {

    private MediaTypeMapper() {
    }

    @NonNull
    public static String toApiType(@Nullable String sourceType) {
        if ("2".equals(sourceType)) {
            return "ad";
        }
        if ("3".equals(sourceType)) {
            return "talk";
        }
        return "song";
    }
}
