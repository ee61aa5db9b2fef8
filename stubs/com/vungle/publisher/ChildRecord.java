// Stand-in for the ad SDK's stored child-record base (outside SDK that can't be had here): a record
// that belongs to a parent record and stores its parent's id.
package com.vungle.publisher;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public abstract class ChildRecord extends Ad {

    /** The record this one belongs to. */
    protected Descriptor parent;

    /** Row id of the parent, also kept while the parent itself is not loaded. */
    protected Long parentId;

    /** The factory of the parent records. */
    protected abstract Descriptor.DescriptorFactory getParentFactory();

    @Override
    protected ContentValues toContentValues(boolean updateTimestamps) {
        ContentValues values = super.toContentValues(updateTimestamps);
        values.put("parent_id", parent != null ? parent.id : parentId);
        return values;
    }

    public abstract static class ChildRecordFactory extends AdFactory {

        /** A new record of the given parent for the given row, or null where there is no row. */
        protected ChildRecord fromAd(Descriptor parent, DescriptorRow row) {
            if (row == null) {
                return null;
            }
            ChildRecord record = (ChildRecord) createInstance();
            record.parent = parent;
            return record;
        }

        /** Reads the record's own columns; with withParent, also loads its parent record. */
        protected ChildRecord fillFromCursor(ChildRecord record, Cursor cursor, boolean withParent) {
            record.id = CursorUtil.getLong(cursor, "id");
            record.parentId = CursorUtil.getLong(cursor, "parent_id");
            if (withParent && record.parentId != null) {
                List parents = record.getParentFactory().query("id = ?",
                        new String[] {String.valueOf(record.parentId)});
                record.parent = parents.isEmpty() ? null : (Descriptor) parents.get(0);
            }
            return record;
        }
    }
}
