/*
 * Parses BaseItem entries into a LiveStreamDao. parseAndCache is overridden so the skip flag from
 * callers has no effect, and the nested factory wraps result cursors as BaseItem.CursorItem.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonParser;

/**
 * Converter for {@link BaseItem} entries.
 */
public final class ItemDbConverter extends AbstractDaoConverter {

    public ItemDbConverter(@NonNull final LiveStreamDao dao) {
        super(BaseItem.class, dao);
    }

    @Override
    protected final Object parseAndCache(final JsonParser parser, final ParseContext context, final boolean skipSaving) {
        // always passes false, whatever the caller asked
        return (BaseItem) super.parseAndCache(parser, context, false);
    }

    public static final class ItemDbRecordFactory extends AbstractDaoConverter.AbstractCursorAdapter {

        public ItemDbRecordFactory(@NonNull final ItemDbConverter conv) {
            super(conv);
        }

        @Override
        protected final EntityCursor wrapCursor(final Cursor cursor) {
            // Rows are read through BaseItem.CursorItem alone, with no separate mapper object.
            return new BaseItem.CursorItem(cursor);
        }
    }
}
