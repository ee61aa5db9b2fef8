/*
 * Caching entity cursor over podcast rows. Its data getters forward to the PodcastCursor given as
 * creator, so they report the row that reader's cursor is on without building a Podcast. The
 * getters are final, so subclasses add getters instead of replacing these.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PodcastWrapper<T extends Podcast, CREATOR extends PodcastCursor<T>> extends CachingEntityCursor<T, CREATOR> implements PodcastView<T> {

    public PodcastWrapper(@NonNull Cursor cursor, @NonNull CREATOR creator) {
        super(cursor, creator);
    }

    @Nullable
    @Override
    public final String getDescription() {
        return ((PodcastCursor) reader).getDescription();
    }

    @Nullable
    @Override
    public final String getMd5Image() {
        return ((PodcastCursor) reader).getMd5Image();
    }

    @Nullable
    @Override
    public final String getTitle() {
        return ((PodcastCursor) reader).getTitle();
    }

    @Nullable
    @Override
    public final String getType() {
        return ((PodcastCursor) reader).getType();
    }

    @Nullable
    @Override
    public final Boolean getAdsAllowed2() {
        return ((PodcastCursor) reader).getAdsAllowed2();
    }

    @Nullable
    @Override
    public final Boolean getDirectStreaming() {
        return ((PodcastCursor) reader).getDirectStreaming();
    }

    @Override
    public final boolean isFavourite() {
        // The one primitive getter: it relies on the reader's getBoolean, so it never returns
        // null.
        return ((PodcastCursor) reader).isFavourite();
    }

}
