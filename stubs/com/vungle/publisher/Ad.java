// Stand-in for the video ad SDK's persisted-record base class com.vungle.publisher.Ad (outside SDK
// that can't be had here). Only the members the copied SDK classes use: a record keeps its row id,
// writes its ContentValues to its factory's table and is read back from cursor rows.
package com.vungle.publisher;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class Ad {

    /** Row id, null until the record is stored. */
    protected Long id;

    /** The factory that builds records of this kind. */
    protected abstract AdFactory getFactory();

    public void setId(Long id) {
        this.id = id;
    }

    /** The columns of this record; the id is left out while it is null. */
    protected ContentValues toContentValues(boolean updateTimestamps) {
        ContentValues values = new ContentValues();
        if (id != null) {
            values.put("id", id);
        }
        return values;
    }

    /** Inserts this record into its factory's table and keeps the new row id. */
    public final long insert() {
        AdFactory factory = getFactory();
        long rowId = factory.getDatabase().insert(factory.getTableName(), null, toContentValues(false));
        if (rowId != -1) {
            setId(rowId);
        }
        return rowId;
    }

    /** Writes this record's values over its stored row; gives the number of rows changed. */
    public final int update() {
        AdFactory factory = getFactory();
        return factory.getDatabase().update(factory.getTableName(), toContentValues(true), "id = ?",
                new String[] {String.valueOf(id)});
    }

    protected StringBuilder toStringBuilder() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append(" {");
        builder.append("id: ").append(id);
        return builder;
    }

    @Override
    public String toString() {
        return toStringBuilder().append('}').toString();
    }

    /** Appends ", name: value" to a record's description, quoting the value when asked. */
    protected static void appendField(StringBuilder builder, String name, Object value, boolean quote) {
        builder.append(", ").append(name).append(": ");
        if (quote && value != null) {
            builder.append('"').append(value).append('"');
        } else {
            builder.append(value);
        }
    }

    /** Builds records and their arrays, and reads records of its table from cursor rows. */
    public abstract static class AdFactory {

        @Inject
        DatabaseHelper database;

        protected abstract Ad createInstance();

        protected abstract Ad[] newArray(int size);

        /** An array for ids of this kind of record. */
        protected Object[] newObjectArray(int size) {
            return new Object[size];
        }

        /** The table of this kind of record, named after the record class. */
        protected String getTableName() {
            return newArray(0).getClass().getComponentType().getSimpleName();
        }

        final SQLiteDatabase getDatabase() {
            return database.getWritableDatabase();
        }

        protected Ad fillFromCursor(Ad record, Cursor cursor) {
            record.id = CursorUtil.getLong(cursor, "id");
            return record;
        }

        /** Records of the rows that match the selection, whose values are bound as parameters. */
        public List query(String where, String[] whereArgs) {
            return read(getDatabase().query(getTableName(), null, where, whereArgs, null, null, "id"));
        }

        public List all() {
            return query(null, null);
        }

        /** The first records of the table, at most limit of them. */
        public List pageOf(int limit) {
            return read(getDatabase().query(getTableName(), null, null, null, null, null, "id",
                    String.valueOf(limit)));
        }

        /** How many of the given records are stored in the table. */
        public int count(List records) {
            if (records.isEmpty()) {
                return 0;
            }
            StringBuilder where = new StringBuilder("id IN (");
            String[] args = new String[records.size()];
            for (int i = 0; i < args.length; i++) {
                where.append(i == 0 ? "?" : ", ?");
                args[i] = String.valueOf(((Ad) records.get(i)).id);
            }
            where.append(')');
            return (int) DatabaseUtils.queryNumEntries(getDatabase(), getTableName(), where.toString(), args);
        }

        private List read(Cursor cursor) {
            try {
                List records = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    records.add(fillFromCursor(createInstance(), cursor));
                }
                return records;
            } finally {
                cursor.close();
            }
        }
    }
}
