package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Handles the answer to a playlist edition (name, description, status): the server answers
 * true/false; on true the stored playlist's cache entry is invalidated so that its next read goes
 * to the network, and the stored playlist is returned.
 */
public final class PlaylistEdition extends ThreadedParser<Playlist> {

    @NonNull
    private final BooleanConverter booleanConverter = new BooleanConverter();

    @NonNull
    private final ItemDbStore itemDbStore;

    @NonNull
    private final String playlistId;

    public PlaylistEdition(@NonNull ItemDbStore itemDbStore, @NonNull String playlistId) {
        super(itemDbStore.databaseHelper);
        this.itemDbStore = itemDbStore;
        this.playlistId = playlistId;
    }

    @NonNull
    @Override
    public final Playlist loadFromCache(Object source, long timeout) {
        // The result only ever comes from a fresh response.
        throw new UnsupportedOperationException("Cannot call loadfromcache in " + getClass().getSimpleName());
    }

    @Override
    public final String cacheKey(String source) {
        return null;
    }

    @Override
    protected final void finish(ParseContext ctxt) {

    }

    @Nullable
    @Override
    protected final Playlist parseBody(JsonParser p, ParseContext ctxt) {
        if (Boolean.FALSE.equals(booleanConverter.parse(p, ctxt))) {
            throw ServerError.create(ServerError.ErrorType.REQUEST_FAILED, "Server returned false");
        }
        itemDbStore.databaseHelper.invalidateByCacheKey(itemDbStore.getCacheKey(playlistId));
        return itemDbStore.findById(playlistId);
    }
}
