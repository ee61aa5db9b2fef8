// Stand-in for the ad SDK's cached-content record base (outside SDK that can't be had here): a
// child record of an ad response that counts its download attempts. P is the parent record.
package com.vungle.publisher;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public abstract class CacheEntry<P> extends ChildRecord implements Cacheable {

    FieldSet fieldSet;

    int attempts;

    /** Where the cached content is found. */
    public abstract Uri getUri();

    /** The name of the cached content: the record's row id. */
    protected String getBaseName() {
        return String.valueOf(id);
    }

    public int getAttempts() {
        return attempts;
    }

    @Override
    protected ContentValues toContentValues(boolean updateTimestamps) {
        ContentValues values = super.toContentValues(updateTimestamps);
        values.put("field_set", fieldSet == null ? null : fieldSet.name());
        values.put("attempts", attempts);
        return values;
    }

    @Override
    protected StringBuilder toStringBuilder() {
        StringBuilder builder = super.toStringBuilder();
        appendField(builder, "fieldSet", fieldSet, false);
        appendField(builder, "attempts", attempts, false);
        return builder;
    }

    public abstract static class CacheEntryFactory extends ChildRecordFactory {

        /** Reads the entry's columns; with withParent, also loads its parent record. */
        protected CacheEntry fillFromCursor(CacheEntry entry, Cursor cursor, boolean withParent) {
            super.fillFromCursor((ChildRecord) entry, cursor, withParent);
            String fieldSet = CursorUtil.getString(cursor, "field_set");
            entry.fieldSet = fieldSet == null ? null : FieldSet.valueOf(fieldSet);
            Integer attempts = CursorUtil.getInteger(cursor, "attempts");
            entry.attempts = attempts == null ? 0 : attempts;
            return entry;
        }

        /** A new entry of the given response for the given row, or null where there is no row. */
        protected CacheEntry fromAd(Response response, ResponseRow row) {
            if (row == null) {
                return null;
            }
            CacheEntry entry = (CacheEntry) createInstance();
            entry.parent = response;
            return entry;
        }
    }
}
