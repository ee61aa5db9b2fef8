/*
 * Routes both MediaLoader entry points into one abstract three-argument load. The two-argument
 * load passes TypedBundle.EMPTY, and loadWithPriority forwards its bundle unchanged. Subclasses
 * therefore implement only that method, and priority gets no separate handling here.
 */
package unnamed;

import android.support.annotation.NonNull;

public abstract class AbstractMediaLoader implements MediaLoader {

    @NonNull
    @Override
    public final LegacyRequestInfo load(final String traceId, @NonNull final MediaInfo2 mediaInfo) {
        return load(traceId, mediaInfo, TypedBundle.EMPTY);
    }

    public abstract LegacyRequestInfo load(String traceId,
                                           @NonNull MediaInfo2 mediaInfo,
                                           @NonNull TypedBundle bundle);

    @NonNull
    @Override
    public final LegacyRequestInfo loadWithPriority(final String traceId,
                                                    @NonNull final MediaInfo2 mediaInfo,
                                                    @NonNull final TypedBundle bundle) {
        return load(traceId, mediaInfo, bundle);
    }
}
