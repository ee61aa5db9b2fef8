// Stand-in for the video ad SDK's persisted-record base class com.vungle.publisher.Ad (outside SDK
// that can't be had here). Only the members the copied SDK classes use; it stores and loads nothing.
package com.vungle.publisher;

import android.database.Cursor;

public abstract class Ad {

    /** The factory that builds records of this kind. */
    protected abstract AdFactory getFactory();

    /** Appends ", name: value" to a record's description, quoting the value when asked. */
    protected static void appendField(StringBuilder builder, String name, Object value, boolean quote) {
        builder.append(", ").append(name).append(": ");
        if (quote && value != null) {
            builder.append('"').append(value).append('"');
        } else {
            builder.append(value);
        }
    }

    /** Builds records and their arrays, and fills a record from a cursor row. */
    public abstract static class AdFactory {

        protected abstract Ad createInstance();

        protected abstract Ad[] newArray(int size);

        protected Ad fillFromCursor(Ad record, Cursor cursor) {
            return record;
        }
    }
}
