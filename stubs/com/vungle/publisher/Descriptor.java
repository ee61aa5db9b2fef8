// Stand-in for the ad SDK's stored parent-record base (outside SDK that can't be had here): a
// record with a state, built from a parsed server row.
package com.vungle.publisher;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class Descriptor extends Ad {

    DescriptorState state;

    public void setState(DescriptorState state) {
        this.state = state;
    }

    @Override
    protected ContentValues toContentValues(boolean updateTimestamps) {
        ContentValues values = super.toContentValues(updateTimestamps);
        values.put("state", state == null ? null : state.name());
        return values;
    }

    @Override
    protected StringBuilder toStringBuilder() {
        StringBuilder builder = super.toStringBuilder();
        appendField(builder, "state", state, false);
        return builder;
    }

    public abstract static class DescriptorFactory extends AdFactory {

        /** A new record for the given row, or null where there is no row. */
        public Descriptor fromAd(DescriptorRow row) {
            return row == null ? null : (Descriptor) createInstance();
        }

        /** An array for ids of this kind of record. */
        protected String[] newStringArray(int size) {
            return new String[size];
        }

        @Override
        protected Ad fillFromCursor(Ad record, Cursor cursor) {
            super.fillFromCursor(record, cursor);
            String state = CursorUtil.getString(cursor, "state");
            ((Descriptor) record).state = state == null ? null : DescriptorState.valueOf(state);
            return record;
        }
    }
}
