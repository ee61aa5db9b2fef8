/*
 * Fetches a podcast's data through podcast_getData; the podcast id is both the PODCAST_ID
 * parameter and the value for the PODCAST cache path.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class PodcastDataRequest extends SpongeRequest
{
    @NonNull
    private String podcastId;

    public PodcastDataRequest(@NonNull MediaInfo2 mediaInfo2, @NonNull String podcastId)
    {
        super(mediaInfo2);

        this.podcastId = podcastId;

        setParams("PODCAST_ID", podcastId);
    }

    @Override
    public final String getMethodName()
    {
        return "podcast_getData";
    }

    @Override
    @NonNull
    public final String getKey()
    {
        return String.format(RestPath.PODCAST.pattern, new String[] {
            podcastId
        });
    }
}
