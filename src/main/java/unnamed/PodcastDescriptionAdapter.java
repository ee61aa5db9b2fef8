package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

/**
 * Shows a podcasts description above its episodes.
 */
public final class PodcastDescriptionAdapter extends FlagGatedSection<Show> {
    private Show podcast;

    /**
     * Instantiates a new Podcast description adapter.
     *
     * @param podcast The target podcast.
     */
    public PodcastDescriptionAdapter(final Show podcast) {
        super(1);

        this.podcast = podcast;
    }

    @NonNull
    @Override
    public final String getName(final int position) {
        // A constant key is enough because this adapter always holds exactly one row.
        return "podcast_description";
    }

    @IdRes
    @Override
    public final int getLayoutRes(final int position) {
        return 2131755228;
    }

    @Override
    public final int getItemCountInternal() {
        // Always exactly one row, whatever podcast holds.
        return 1;
    }

    @Override
    public final Object getItem(final int position) {
        return podcast;
    }
}
