/*
 * Reads and writes a play queue kept behind a ContentProvider, through a ContentResolver and the
 * URIs in QueueUris. Queue entries go in as bulk inserts at a URI chosen from the operation.
 * Settings such as position, shuffle, repeat mode and fade duration are stored as string key/value
 * rows, read back with getValue and parsed with fallbacks. Clearing, shuffling and key removal go
 * through named resolver.call methods. Each add first inserts an item row built from the analytics
 * context and a position holder, and the id parsed from the returned URI ties the entry or channel
 * rows to that item.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.util.List;

public class QueueProvider implements QueueApi {

    private static final String TAG = QueueProvider.class.getSimpleName();

    @NonNull
    public final QueueUris uris;

    @NonNull
    public final ContentResolver resolver;

    @Deprecated
    public QueueProvider(@NonNull Context context, @NonNull ContentResolver contentResolver) {
        // Builds the URIs from the context; the other constructor takes them ready-made.
        this(contentResolver, new QueueUris(context));
    }

    public QueueProvider(@NonNull ContentResolver resolver, @NonNull QueueUris uris) {
        this.uris = uris;
        this.resolver = resolver;
    }

    @SuppressWarnings("ConstantConditions")
    @Deprecated
    private static final PositionHolder NULL_CALLBACK = new PositionHolder() {
        @Override
        public long getPosition() {
            return -1;
        }

        @Override
        public void setPosition(long position) {
        }
    };

    /**
     * Replaces the whole queue with one channel: clears it, inserts an item row, then inserts the
     * channel row tied to that item's id. Returns false if the item gets no id or the channel
     * insert returns no URI. The queue stays cleared either way.
     */
    public final boolean addEntry(@NonNull PlayableChannel channel, @NonNull AnalyticsConstants analyticsConstants, @NonNull PositionHolder position) {
        boolean result = false;

        clearQueue();

        long itemId = insertItem(analyticsConstants, position);
        if (itemId < 0) return false;

        ContentValues values = new ContentValues();
        ChannelMapper.fill(values, channel, itemId);
        Uri uri = resolver.insert(uris.channelUri, values);
        if (uri != null) {
            result = true;
        }

        return result;
    }

    /**
     * Bulk-inserts rows straight into the values table and returns the count the provider reports.
     */
    public final int insertAll(@NonNull ContentValues... values) {
        return resolver.bulkInsert(uris.valuesUri, values);
    }

    /**
     * @param name This value cannot be <code>null</code>.
     */
    public final void putValue(@NonNull final String name, @NonNull final String value) {
        final ContentValues values = new ContentValues();
        QueueValueMapper.fill(values, name, value);
        // The insert result is ignored, so a failed write goes unnoticed here.
        resolver.insert(uris.valuesUri, values);
    }

    /**
     * Asks the provider's remove_keys method to delete the named keys. Returns its "rows" count,
     * or 0 when no bundle comes back.
     */
    public final int removeKeys(@NonNull String... names) {
        final Bundle in = new Bundle();
        in.putStringArray("keys", names);
        final Bundle out = resolver.call(uris.baseUri, "remove_keys", null, in);
        return (out != null) ? out.getInt("rows", 0) : 0;
    }

    @Nullable
    @SuppressWarnings("ConstantConditions")
    public final String getValue(@NonNull String name) {
        Cursor cursor = null;
        try {
            final Uri uri = uris.valueUri(name);
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return QueueValueMapper.fromCursor(cursor).getCurrent().value;
            }
        } catch (Exception e) {
            DebugLog.error();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return null;
    }

    @Override
    public final void clearAll() {
        resolver.call(uris.baseUri, "clear_all", null, null);
    }

    /**
     * Dispatch input operation to resolver.
     */
    public final boolean handleOperation(@Nullable SectionedList<PlayableTrack> itemsList, @Nullable AnalyticsConstants analyticsSource,
                                   @NonNull QueueOperation queueOperation, @NonNull PositionHolder callback) {
        DebugLog.debug();

        // Type 4 is refused and types 1 and 5 add entries. Type 3 deletes the entry at location.
        // Any other type returns false. The add path may write the resulting start position back
        // into queueOperation.position.
        switch (queueOperation.type) {
            case 4: {
                if (itemsList != null) itemsList.getItems();
                DebugLog.warn();
                return false;
            }

            case 5:
            case 1: {
                // Add sectioned list of items
                if (itemsList == null || itemsList.isEmpty()) {
                    DebugLog.warn();
                    return false;
                }

                if (analyticsSource == null) {
                    DebugLog.warn();
                    return false;
                }

                DebugLog.debug();
                long itemId = insertItem(analyticsSource, callback);
                // Nothing is inserted into the queue when the item row yields no id.
                if (itemId < 0) return false;

                // QueueEntries supplies the rows to insert, tied to itemId, and a local start
                // position derived from the requested one.
                QueueEntries sectionedList = new QueueEntries(queueOperation.position, itemsList, itemId);

                List<ContentValues> values = sectionedList.values;
                final int size = values.size();
                if (size == 0) return false;

                int localPosition = sectionedList.position;

                //
                // Clear queue if requested.
                //
                if (queueOperation.clearQueue) {
                    clearQueue();
                    // After clearing, the start position is clamped to the last new row. Example:
                    // position 7 with 5 rows becomes 4.
                    int clearedPosition = (localPosition < values.size()) ? localPosition : values.size() - 1;
                    queueOperation.position = clearedPosition;
                    localPosition = clearedPosition;
                }

                //
                // Calculate the target location in queue.
                //
                Uri one;
                // Type 5 appends at the end. Otherwise, location -1 uses nextUri, and -2 inserts
                // at the stored position + 1, which is 0 when no position is stored. Any other
                // location is used as an absolute index.
                if (queueOperation.type == 5) {
                    one = uris.appendUri;
                } else if (queueOperation.location == -1) {
                    one = uris.nextUri;
                } else if (queueOperation.location == -2) {
                    int position = getPosition();
                    one = uris.positionUri(position + 1);
                } else {
                    one = uris.positionUri(queueOperation.location);
                }

                //
                // Do the inserting.
                //
                final int nowPosition = getPosition();
                final int insertedCount = resolver.bulkInsert(one, values.toArray(new ContentValues[size]));
                DebugLog.debug();

                //
                // Clear items with past position from queue if that what was requested.
                //
                if (queueOperation.clearAfter && size == insertedCount && nowPosition >= 0) {
                    Bundle arg = new Bundle(1);
                    arg.putInt("clear_position", nowPosition + size + 1);
                    resolver.call(uris.baseUri, "clear_from_position", null, arg);
                }

                //
                // Set shuffle position to the target item and shuffle the queue.
                //
                if (queueOperation.shuffle) {
                    // When the queue is already shuffled, the provider maps the original-order
                    // position to its shuffled slot, and that slot becomes the reported position.
                    // Otherwise the position is set, the queue is shuffled, and the position is
                    // reported as 0.
                    if (this.isShuffled()) {
                        Bundle arg = new Bundle(1);
                        arg.putInt("original_position", localPosition);
                        resolver.call(uris.baseUri, "set_position_from_origin_position", null, arg);
                        queueOperation.position = getPosition();
                    } else {
                        DebugLog.debug();
                        this.setPosition(localPosition);
                        this.shuffle();
                        queueOperation.position = 0;
                    }
                }

                DebugLog.debug();
                return true;
            }

            case 3: {
                // Remove single queue entry.
                final Uri one = uris.positionUri(queueOperation.location);
                resolver.delete(one, null, null);
                DebugLog.debug();
                return true;
            }

            default:
                DebugLog.warn();
                return false;
        }
    }

    /**
     * Inserts the item row and parses its id from the last path segment of the returned URI.
     * Returns -1 when no URI comes back or that segment is not a number.
     */
    private long insertItem(@NonNull AnalyticsConstants analytics, @NonNull PositionHolder callback) {
        ContentValues values = new ContentValues();
        QueueItemMapper.fill(values, analytics, callback);

        final Uri inserted = resolver.insert(uris.itemsUri, values);
        if (inserted == null) return -1;

        long id = -1;
        try {
            final String s = inserted.getLastPathSegment();
            id = Long.parseLong(s);
            DebugLog.debug();
        } catch (NumberFormatException e) {
            new StringBuilder("Cannot extract id from uri : ").append(inserted);
            DebugLog.critical();
        }

        return id;
    }

    private void clearQueue() {
        resolver.call(uris.baseUri, "clear", null, null);
    }

    /**
     * Returns -1 when no position is stored or the stored text does not parse.
     */
    public final int getPosition() {
        String strVal = getValue("POSITION");
        try {
            return (strVal != null) ? Integer.parseInt(strVal) : -1;
        } catch (NumberFormatException e) {
            DebugLog.exception(e);
            return -1;
        }
    }

    public final void setPosition(int position) {
        this.putValue("POSITION", Integer.toString(position));
    }

    @Override
    public final void setShuffled(boolean shuffled) {
        putValue("IS_SHUFFLED", Boolean.toString(shuffled));
    }

    /** Forgets the shuffle and the repeat mode. */
    @Override
    public final void reset() {
        removeKeys("IS_SHUFFLED", "REPEAT_MODE");
    }

    @Override
    public final void setFadeDuration(int fadeDurationMs) {
        putValue("FADE_DURATION", Integer.toString(fadeDurationMs));
    }

    /** Defaults to 0 (no fade) when the value is absent or cannot be parsed. */
    @Override
    public final int getFadeDuration() {
        String tmp = getValue("FADE_DURATION");
        try {
            return tmp == null ? 0 : Integer.parseInt(tmp);
        } catch (NumberFormatException e) {
            DebugLog.exception(e);
            return 0;
        }
    }

    /** On unless the stored value says "false". */
    @Override
    public final boolean isSmartReplaceEnabled() {
        return !"false".equalsIgnoreCase(getValue("SMART_REPLACE"));
    }

    @Override
    public final boolean isShuffled() {
        String tmp = getValue("IS_SHUFFLED");
        // A missing value, or anything other than "true" in any letter case, counts as not
        // shuffled.
        return Boolean.parseBoolean(tmp);
    }

    /**
     * Same fallback as getPosition: -1 when absent or unparsable.
     */
    public final int getUiPosition() {
        String strVal = getValue("UI_POSITION");
        try {
            return (strVal != null) ? Integer.parseInt(strVal) : -1;
        } catch (NumberFormatException e) {
            DebugLog.exception(e);
            return -1;
        }
    }

    /**
     * Falls back to mode 1 when no mode is stored or it does not parse. Since reset removes the
     * key, this returns 1 after a reset.
     */
    public final int getRepeatMode() {
        String tmp = getValue("REPEAT_MODE");

        if (tmp == null) {
            return 1;
        } else {
            try {
                return Integer.parseInt(tmp);
            } catch (NumberFormatException e) {
                DebugLog.exception(e);
                return 1;
            }
        }
    }

    @Override
    public final void setRepeatMode(int mode) {
        this.putValue("REPEAT_MODE", Integer.toString(mode));
    }

    /**
     * Shuffles inside the provider. IS_SHUFFLED is not written here; setShuffled does that.
     */
    public final void shuffle() {
        resolver.call(uris.baseUri, "shuffle", null, null);
    }

    public final void unshuffle() {
        resolver.call(uris.baseUri, "unshuffle", null, null);
    }

    @NonNull
    public final QueueUris getUris() {
        return uris;
    }

    /**
     * Returns -1 when the key is absent but 0 when it is present yet unparsable. That parse
     * failure is not logged.
     */
    public final long getSkipsAvailable() {
        final String s = this.getValue("SKIPS_AVAILABLE");
        if (s == null) return -1;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final boolean isMod() {
        String tmp = getValue("IS_MOD");
        return Boolean.parseBoolean(tmp);
    }

    @NonNull
    @WorkerThread
    public final List<QueueItem> getAllItems() {
        Cursor cursor = null;
        try {
            final Uri allItemsUri = uris.itemsUri.buildUpon().appendQueryParameter("limit", "50").build();
            cursor = resolver.query(allItemsUri, null, null, null, null);
            return QueueItemMapper.readList(cursor, new CursorRowParser());
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

}
