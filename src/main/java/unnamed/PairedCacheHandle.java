package unnamed;

import java.io.Closeable;

/**
 * Holds a resource together with its cache; closing it closes both of them.
 */
public final class PairedCacheHandle implements AutoCleaner.AutoCleanable<Closeable[]>, Closeable {

    public final EpisodeOwner resource;
    public final EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>> cache;

    public PairedCacheHandle(EpisodeOwner resource, EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>> cache) {
        this.resource = resource;
        this.cache = cache;
    }

    @Override
    public final Object getResource() {
        // Unlike the other handles, this one hands the resource over and closes it too, resource
        // before cache, so EpisodeOwner must be Closeable.
        return new Closeable[] {resource, cache};
    }

    @Override
    public final void close() {
        IoUtils.closeQuietly(resource);
        IoUtils.closeQuietly(cache);
    }
}
