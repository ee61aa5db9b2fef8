/*
 * Stores a user's playlists through an IdentifiedItemConverter built in the constructor. Its
 * parsing also stamps each playlist with the owner as creator and, when given, the creator's name
 * and image hash. Parsing, cache loads, cache keys and request finishing are all forwarded to the
 * one record factory wrapping that converter, and parseBody runs inside the ThreadedParser
 * transaction.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;

/**
 * Stores a user's playlists, filling in the creator information.
 */
public final class TaggedItemConverter extends ThreadedParser {

    /**
     * The single factory every method forwards to; it holds the customised converter.
     */
    public final IdentifiedItemConverter.IdentifiedItemRecordFactory factory;

    public TaggedItemConverter(@NonNull final CacheDatabase runner,
                               @NonNull final PlaylistsForUserTable table,
                               @NonNull final String ownerId,
                               @Nullable final String creatorName,
                               @Nullable final String creatorMd5Image) {
        super(runner);
        this.factory = new IdentifiedItemConverter.IdentifiedItemRecordFactory(new IdentifiedItemConverter(table, ownerId) {
            // Same routing as the base parse: both go to parseArray, which is overridden below.
            @Override
            protected final Object parse(final JsonParser parser, final ParseContext dstname) {
                return parseArray(parser, dstname);
            }

            @Override
            protected final PlaylistForUser parseArray(final JsonParser parser, final ParseContext dstname) {
                // The base call has already set userId to the owner id, and creatorId is set to
                // that same id right after.
                final PlaylistForUser parseItem = super.parseArray(parser, dstname);

                // PLAYLIST INFORMATION
                ((Playlist) parseItem).creatorId = ownerId;
                // An empty or null creatorName leaves the parsed value in place, so "" does not
                // erase a name from the JSON. The image hash below follows the same rule.
                if (!TextUtils.isEmpty(creatorName)) {
                    ((Playlist) parseItem).creatorName = creatorName;
                }
                if (!TextUtils.isEmpty(creatorMd5Image)) {
                    ((Playlist) parseItem).creatorMd5Image = creatorMd5Image;
                }

                return parseItem;
            }
        });
    }

    @NonNull
    @Override
    public final Object loadFromCache(final Object key, final long threshold) {
        return (PlaylistForUserWrapper) this.factory.queryCursor(key, threshold);
    }

    @Override
    public final String cacheKey(final String key) {
        return this.factory.cacheKey(key);
    }

    @Override
    protected final void finish(final ParseContext dstname) {
        // Finishing is passed on so the factory ends its own request as well.
        this.factory.finishRequest(dstname);
    }

    @Nullable
    @Override
    protected final Object parseBody(final JsonParser parser, final ParseContext context) {
        return (PlaylistForUserWrapper) this.factory.parseCursor(parser, context);
    }
}
