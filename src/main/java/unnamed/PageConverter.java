/*
 * Converts a MultiStoreHandle into a PageBundle. Each cache the handle holds is read whole with
 * getAll and wrapped in its cursor type, three of them passing through a converter's transformAll
 * first. The head and tail entries hold raw JSON, which entries unwraps and the two parse methods
 * turn into top-result keys and channel items. The handle is closed in finally, after every read,
 * whether construction succeeds or throws.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns a parsed search page (its result cursors and the raw JSON of its top results and channels)
 * into a PageBundle of in-memory lists. The handle's cursors are read whole and closed; the live
 * stream cursor, which the handle does not own, is handed on as it is.
 */
public final class PageConverter implements SimpleConverter<MultiStoreHandle, PageBundle> {

    @NonNull
    private final ObjectMapperProvider mapperProvider;
    @NonNull
    private final ContentItemMapper channelMapper;

    public PageConverter(@NonNull ObjectMapperProvider mapperProvider, @NonNull FeedSource account) {
        this.mapperProvider = mapperProvider;
        // One mapper, built with the account, serves every channel entry.
        this.channelMapper = new ContentItemMapper(account);
    }

    @Override
    public final PageBundle convert(MultiStoreHandle handle) {
        try {
            // Arguments follow PageBundle's constructor order; a cache the handle lacks becomes
            // null rather than an empty list.
            return new PageBundle(handle.resource,
                    parseTopResults(handle.headEntry),
                    handle.tertiaryCache == null ? null : AlbumsCursor.create(handle.tertiaryCache.getAll()),
                    handle.primaryCache == null ? null : AlbumData.create(handle.primaryCache.getAll()),
                    handle.secondaryCache == null ? null : PlaylistData.create(handle.secondaryCache.getAll()),
                    handle.metaCache == null ? null : TrackList.create(handle.metaCache.getAll()),
                    handle.indexCache == null ? null : RadioData.create(new ShowConverter().transformAll(handle.indexCache)),
                    handle.thumbnailCache == null ? null : ChannelData.create(new PlaylistListConverter().transformAll(handle.thumbnailCache)),
                    handle.stats == null ? null : UserProfileCursorImpl.create(new UserProfileConverter().transformAll(handle.stats)),
                    parseChannels(handle.tailEntry),
                    handle.options);
        } finally {
            // No catch here, so a failure while reading a cache still closes the handle and then
            // propagates to the caller.
            IoUtils.closeQuietly(handle);
        }
    }

    /**
     * The entries of a stored JSON section: the array itself, or the "data" array of an object.
     */
    @NonNull
    private List<JsonNode> entries(@Nullable Outcome section) throws IOException {
        // A missing section or label yields an empty list, so a present section never parses to
        // null.
        if (section == null || section.getLabel() == null) {
            return Collections.emptyList();
        }
        // Malformed JSON throws IOException here, which the parse methods catch.
        JsonNode node = mapperProvider.getObjectMapper().readTree(section.getLabel());
        if (node != null && node.isObject()) {
            // An object is unwrapped to its "data" member: {"data":[a,b]} gives two entries, a
            // bare [a] gives one, and {"x":1} or a scalar gives none because the node is null or
            // not an array.
            node = node.get("data");
        }
        final List<JsonNode> entries = new ArrayList<>();
        if (node != null && node.isArray()) {
            for (JsonNode entry : node) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /** Top results keep their order; entries of an unknown type are dropped. */
    @Nullable
    private List<ObjectTypeKey> parseTopResults(@Nullable Outcome section) {
        // Null only when the page has no such section; a present but empty section gives an empty
        // list.
        if (section == null) {
            return null;
        }
        final ObjectMapper mapper = mapperProvider.getObjectMapper();
        final List<ObjectTypeKey> items = new ArrayList<>();
        try {
            for (JsonNode entry : entries(section)) {
                final TypedEntity entity = mapper.treeToValue(entry, TypedEntity.class);
                // treeToValue can yield null for a JSON null entry, which is skipped rather than
                // added.
                if (entity != null) {
                    items.add(new ObjectTypeKey(entity.value, entity.type));
                }
            }
        } catch (IOException e) {
            // A failing entry ends the loop; entries converted before it stay, so the list may be
            // partial.
            DebugLog.log(e);
        }
        return items;
    }

    @Nullable
    private List<ContentItem> parseChannels(@Nullable Outcome section) {
        // Same rule as the top results: null for no section, a list otherwise.
        if (section == null) {
            return null;
        }
        final ObjectMapper mapper = mapperProvider.getObjectMapper();
        final List<ContentItem> channels = new ArrayList<>();
        try {
            for (JsonNode entry : entries(section)) {
                final DynamicPageItem item = mapper.treeToValue(entry, DynamicPageItem.class);
                if (item != null) {
                    // Each parsed entry passes through the account-aware mapper before joining the
                    // list.
                    channels.add(channelMapper.toContentItem(item));
                }
            }
        } catch (IOException e) {
            // As with the top results, an error leaves the channels parsed before it in the list.
            DebugLog.log(e);
        }
        return channels;
    }
}
