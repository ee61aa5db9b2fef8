/*
 * Fetches one page of up to 50 talk items for a genre, starting at the offset the caller gives.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GenreTalkItemsRequest extends SpongeRequest {

    private String genreId;

    public GenreTalkItemsRequest(MediaInfo2 info, String genreId, int start) {
        super(info);
        this.genreId = genreId;
        setParams("GENRE_ID", genreId,
                "START", String.valueOf(start),
                "NB", "50");
    }

    @Override
    public final String getMethodName() {
        return "explore.getTalkItemsPerGenre";
    }

    @NonNull
    @Override
    public final String getKey() {
        // Only the genre id goes into the key, so every page of a genre gets the same key whatever
        // its start.
        return String.format(RestPath.GENRE_PODCASTS.pattern, genreId);
    }
}
