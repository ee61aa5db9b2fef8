/*
 * Holds a JSON string and a legacy flag and maps them onto the "jsons" table. The creator mapper
 * names the table, supplies the ID, JSON and IS_LEGACY columns, and wraps query cursors in a
 * JsonEntityCursor. It writes values through putValues and upgrades through migrate. putValues and
 * equals read any Outcome through getLabel and isAvailable, so they also accept Outcome types
 * other than this one. Instances come from JsonEntityBuilder.build or from JsonEntityCursor.create
 * reading a row.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class JsonEntity extends Outcome {
    // Schemas older than version 15 are dropped and recreated.
    public static void migrate(int oldVersion, SQLiteDatabase database, AbstractEntityDao dao) {
        if (oldVersion < 15) {
            dao.onDrop(database);
            dao.onCreate(database);
        }
    }

    @Nullable
    private String json;
    private boolean legacy;
    /**
     * Lists the columns in declaration order; getIndexes hands out a copy of this array as a list.
     */
    public static final Column[] allColumns = {JsonEntityColumns.idColumn, JsonEntityColumns.jsonColumn, JsonEntityColumns.isLegacyColumn};

    JsonEntity(@Nullable String json, boolean isLegacy) {
        this.json = json;
        this.legacy = isLegacy;
    }

    /**
     * Reads the item only through the Outcome accessors: getLabel goes into JSON and isAvailable
     * into IS_LEGACY as a Boolean. The ID column gets no value here.
     */
    public static void putValues(ContentValues dst, Outcome val, boolean isUpdate) {
        ContentValuesUtils.putString(dst, JsonEntityColumns.jsonColumn.name, val.getLabel(), isUpdate);
        dst.put(JsonEntityColumns.isLegacyColumn.name, val.isAvailable());
    }

    @Override
    @Nullable
    public final String getLabel() {
        return this.json;
    }

    @Override
    public final boolean isAvailable() {
        return this.legacy;
    }

    @Override
    public final boolean equals(Object o) {
        // Accepts any Outcome, not just a JsonEntity, and compares label and availability. A null
        // json matches only a null label.
        return o == this
                || o instanceof Outcome
                && (this.json != null ? this.json.equals(((Outcome) o).getLabel()) : ((Outcome) o).getLabel() == null)
                && this.legacy == ((Outcome) o).isAvailable();
    }

    @Override
    public final int hashCode() {
        // For example, json null with legacy true gives 0 * 31 + 1 = 1.
        int result = this.json != null ? this.json.hashCode() : 0;
        result = 31 * result + (this.legacy ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "JsonEntity {json=" + this.json + ",isLegacy=" + this.legacy + ",}";
    }

    public static final CachedDao.Mapper<Outcome, Void> creator = new CachedDao.Mapper<Outcome, Void>() {
        @Override
        public final Column getTableInfo() {
            return JsonEntityColumns.idColumn;
        }

        @Override
        public final ObjectCreator readAll(@NonNull Cursor cursor) {
            return new JsonEntityCursor(cursor);
        }

        @Override
        public final Void getId(Outcome item) {
            // Always returns null, so this mapper gives no key for any item.
            return null;
        }

        @Override
        public final void fillValues(ContentValues dst, Outcome item, boolean forAdd) {
            JsonEntity.putValues(dst, item, forAdd);
        }

        @Override
        public final void upgrade(SQLiteDatabase database, int oldVersion, AbstractEntityDao dao) {
            JsonEntity.migrate(oldVersion, database, dao);
        }

        @Override
        @NonNull
        public final List<Column> getIndexes() {
            // Builds a fresh ArrayList on each call, so callers may change the list without
            // touching allColumns.
            return new ArrayList<>(Arrays.asList(allColumns));
        }

        @Override
        @NonNull
        public final String getTableName() {
            return "jsons";
        }
    };

    /**
     * Column indexes are looked up once in the constructor. Each create call then reads whatever
     * row the cursor is on.
     */
    public static final class JsonEntityCursor implements ObjectCreator {
        @NonNull
        private final Cursor cursor;
        private final int jsonColumn;
        private final int legacyColumn;

        public JsonEntityCursor(@NonNull Cursor cursor) {
            this.cursor = cursor;
            this.jsonColumn = cursor.getColumnIndex(JsonEntityColumns.jsonColumn.name);
            this.legacyColumn = cursor.getColumnIndex(JsonEntityColumns.isLegacyColumn.name);
        }

        @Override
        @NonNull
        public final Object create() {
            // Each call builds a new JsonEntity from the cursor's current row.
            return new JsonEntity(
                    CursorUtils.getString(this.cursor, this.jsonColumn),
                    CursorUtils.getBoolean(this.cursor, this.legacyColumn));
        }
    }

    /**
     * Callers set the fields directly; build copies their current values into a new JsonEntity, so
     * the builder can be reused.
     */
    public static final class JsonEntityBuilder {
        @Nullable
        public String json;
        public boolean legacy;

        JsonEntityBuilder() {
        }

        @NonNull
        public final Outcome build() {
            return new JsonEntity(this.json, this.legacy);
        }
    }

    public interface JsonEntityColumns {

        /**
         * Interface fields are implicitly static and final, so each Column is built once, when the
         * interface is first initialised.
         */
        Column idColumn = createIdColumn();

        Column jsonColumn = new Column("JSON", "TEXT");

        Column isLegacyColumn = new Column("IS_LEGACY", "INTEGER");

        static Column createIdColumn() {
            Column column = new Column("ID", "INTEGER");
            column.indexed = true;
            // indexed is set before markNotNullAndUnique, and the Column that call returns is what
            // idColumn holds.
            return column.markNotNullAndUnique();
        }
    }
}
