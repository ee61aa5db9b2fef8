/*
 * Pages through a genre's releases via explore_getItemsReleasesPerGenre; the genre id fills
 * EDITORIAL_RELEASES for the cache key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GenreReleasesRequest extends SpongeRequest
{
    private String genreId;

    public GenreReleasesRequest(MediaInfo2 mediaInfo2, @NonNull String genreId, int start, int nb)
    {
        super(mediaInfo2);
        this.genreId = genreId;
        // start 0 and nb 20 are sent as "0" and "20"; the key leaves them out, so every page of
        // one genre shares a key.
        setParams("GENRE_ID", genreId, "START", String.valueOf(start), "NB", String.valueOf(nb));
    }

    @Override
    public final String getMethodName()
    {
        return "explore_getItemsReleasesPerGenre";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return String.format(RestPath.EDITORIAL_RELEASES.pattern, new String[] {
            genreId
        });
    }
}
