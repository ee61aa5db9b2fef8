package unnamed;

import java.io.Closeable;

/**
 * Holds a resource together with its cache; closing it closes both of them.
 */
public final class PairedCacheHandle implements AutoCleaner.AutoCleanable<Closeable[]>, Closeable {

    public final PodcastForUserWrapper resource;
    public final EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>> cache;

    public PairedCacheHandle(PodcastForUserWrapper resource, EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>> cache) {
        this.resource = resource;
        this.cache = cache;
    }

    @Override
    public final Closeable[] getResource() {
        // Unlike the other handles, this one hands the resource over and closes it too, resource
        // before cache, so the show list cursor is closed as well.
        return new Closeable[] {resource, cache};
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(resource);
        IoUtils.closeQuietly(cache);
    }
}
