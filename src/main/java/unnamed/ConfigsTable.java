/*
 * Defines the CONFIGS table and maps its rows to ConfigRecord. ConfigsColumns gives the schema: an
 * auto-increment ID key, a unique non-null KEY and an integer MIN_SAMPLES_COUNT. ConfigsCursor
 * caches the column indexes in init and copies values into the record from build in populate. An
 * upgrade from version 1 drops and recreates the table, losing all its rows.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

public final class ConfigsTable extends DatabaseTable<ConfigRecord, CoachDatabase> {

    public ConfigsTable(@NonNull CoachDatabase db) {
        super(db, "CONFIGS", ConfigsColumns.columns);
    }

    public static final class ConfigsCursor extends CursorMapper {
        private int idIndex;
        private int keyIndex;
        private int minSamplesCountIndex;

        public ConfigsCursor(Cursor cursor) {
            super(cursor);
        }

        @Override
        public final void init() {
            // Indexes are looked up once per cursor; populate reads these cached values, so init
            // must run before it.
            idIndex = getColumnIndex(ConfigsColumns.idColumn);
            keyIndex = getColumnIndex(ConfigsColumns.keyColumn);
            minSamplesCountIndex = getColumnIndex(ConfigsColumns.minSamplesCountColumn);
        }

        @Override
        public final void populate(@NonNull Object o) {
            final ConfigRecord model = (ConfigRecord) o;
            model.id = getLong(idIndex);
            model.key = getString(keyIndex);
            model.minSamplesCount = getInteger(minSamplesCountIndex);
        }

        @NonNull
        @Override
        public final Object build() {
            return new ConfigRecord();
        }
    }

    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 changes the table; from any other version it is left
        // untouched.
        if (oldVersion == 1) {
            this.dropTable(db);
            this.create(db);
            return;
        }
    }

    public interface ConfigsColumns {
        ColumnDefinition idColumn = createIdColumn();
        ColumnDefinition keyColumn = createKeyColumn();
        ColumnDefinition minSamplesCountColumn = new ColumnDefinition("MIN_SAMPLES_COUNT", "INTEGER");
        ColumnDefinition[] columns = new ColumnDefinition[]{idColumn, keyColumn, minSamplesCountColumn};

        static ColumnDefinition createIdColumn() {
            ColumnDefinition result = new ColumnDefinition("ID", "INTEGER");
            result.primaryKey = true;
            // The auto-increment ID lets inserts omit it.
            return result.enableAutoIncrement();
        }

        static ColumnDefinition createKeyColumn() {
            ColumnDefinition result = new ColumnDefinition("KEY", "TEXT");
            // Unique and non-null, so at most one config exists per key.
            result.unique = true;
            result.notNull = true;
            return result;
        }
    }
}
