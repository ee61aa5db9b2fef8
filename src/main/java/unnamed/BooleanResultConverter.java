/*
 * Handles an endpoint that answers with a boolean. A false answer fails the request; otherwise the
 * playlist with id itemId is written to the item store with an unseen track count of zero, then
 * read back from the store and returned.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Handle responses from api calls that return true/false values
 *
 */
public final class BooleanResultConverter extends ThreadedParser<Playlist> {

    @NonNull
    private BooleanConverter booleanConverter;

    @NonNull
    private String itemId;

    @NonNull
    private ItemDbStore itemDbStore;

    public BooleanResultConverter(@NonNull CacheDatabase sqlDb,
                                  @NonNull BooleanConverter converter,
                                  @NonNull String itemId,
                                  @NonNull ItemDbStore dbStore) {
        super(sqlDb);
        booleanConverter = converter;
        this.itemId = itemId;
        this.itemDbStore = dbStore;
    }

    @NonNull
    @Override
    public final Playlist loadFromCache(Object source, long timeout) {
        // There is no cached form of this result, so a cache load always fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Cannot call loadfromcache in " + getClass().getSimpleName());
    }

    @Override
    public final String cacheKey(String source) {
        //unused in this converter
        return null;
    }

    @Override
    protected final void finish(ParseContext ctxt) {

    }

    @Nullable
    @Override
    protected final Playlist parseBody(JsonParser p, ParseContext ctxt) {
        // Only an explicit false fails the request; a null result from the boolean converter goes
        // on as if it were true.
        Boolean isDone = (Boolean) booleanConverter.parse(p, ctxt);

        if (Boolean.FALSE.equals(isDone)) {
            throw ServerError.create(ServerError.ErrorType.REQUEST_FAILED, "Server returned false");
        }

        //mark the playlist as read in db
        Playlist playlist = new Playlist();
        // Only the id and the zeroed count are set on this partial playlist before it is inserted.
        playlist.id = itemId;
        playlist.unseenTrackCount = 0;
        itemDbStore.insertEntity(playlist, true);

        //reload the playlist from db
        return itemDbStore.findById(itemId);
    }
}
