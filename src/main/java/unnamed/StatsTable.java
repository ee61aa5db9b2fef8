/*
 * Describes the STATS columns and maps a row to a StatsRecord, while leaving the database
 * untouched. StatsCursor caches the column indexes in init and, in populate, copies the row's
 * values into the record created by build; CoachClient.getStats reads a provider cursor through
 * it. create, dropTable, clear and upgrade are overridden as empty methods, so calls made through
 * DatabaseTable for this table never create, clear, drop or change anything.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

public final class StatsTable extends DatabaseTable<StatsRecord, CoachDatabase> {

    public StatsTable(@NonNull CoachDatabase db) {
        super(db, "STATS", StatsColumns.columns);
    }

    public static final class StatsCursor extends CursorMapper {
        private int idIndex;
        private int timestampFromIndex;
        private int timestampToIndex;
        private int keyIndex;
        private int averageValueIndex;
        private int minValueIndex;
        private int maxValueIndex;
        private int samplesCountIndex;

        public StatsCursor(Cursor cursor) {
            super(cursor);
        }

        /**
         * Runs before populate, which reads only these cached indexes and never looks columns up
         * by name.
         */
        @Override
        protected final void init() {
            idIndex = getColumnIndex(StatsColumns.idColumn);
            timestampFromIndex = getColumnIndex(StatsColumns.timestampFromColumn);
            timestampToIndex = getColumnIndex(StatsColumns.timestampToColumn);
            keyIndex = getColumnIndex(StatsColumns.keyColumn);
            averageValueIndex = getColumnIndex(StatsColumns.averageValueColumn);
            minValueIndex = getColumnIndex(StatsColumns.minValueColumn);
            maxValueIndex = getColumnIndex(StatsColumns.maxValueColumn);
            samplesCountIndex = getColumnIndex(StatsColumns.samplesCountColumn);
        }

        @Override
        public final void populate(@NonNull Object o) {
            // Only StatsRecord instances work here, and build supplies them.
            final StatsRecord model = (StatsRecord) o;
            model.timestampFrom = getLong(timestampFromIndex);
            model.timestampTo = getLong(timestampToIndex);
            model.key = getString(keyIndex);
            // The three values are read as floats, matching the REAL columns and StatsRecord's
            // float fields.
            model.averageValue = getFloat(averageValueIndex);
            model.minValue = getFloat(minValueIndex);
            model.maxValue = getFloat(maxValueIndex);
            model.samplesCount = getInteger(samplesCountIndex);
        }

        @NonNull
        @Override
        public final Object build() {
            return new StatsRecord();
        }
    }

    /**
     * Empty, so a version change leaves this table as it is.
     */
    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Empty, so clearing the database removes no rows through this table.
     */
    @Override
    public final void clear(SQLiteDatabase db) {
    }

    /**
     * Empty, so nothing is dropped for STATS.
     */
    @Override
    public final void dropTable(SQLiteDatabase db) {
    }

    /**
     * Empty, so creating the database makes no STATS table through this class.
     */
    @Override
    public final void create(SQLiteDatabase db) {
    }

    public interface StatsColumns {
        ColumnDefinition idColumn = createIdColumn();
        ColumnDefinition timestampFromColumn = createTimestampFromColumn();
        ColumnDefinition timestampToColumn = createTimestampToColumn();
        ColumnDefinition keyColumn = createKeyColumn();
        ColumnDefinition averageValueColumn = new ColumnDefinition("AVERAGE_VALUE", "REAL");
        ColumnDefinition minValueColumn = new ColumnDefinition("MIN_VALUE", "REAL");
        ColumnDefinition maxValueColumn = new ColumnDefinition("MAX_VALUE", "REAL");
        ColumnDefinition samplesCountColumn = new ColumnDefinition("SAMPLES_COUNT", "INTEGER");
        /**
         * The order is ID, KEY and then the timestamps, differing from the field order above; this
         * array is what the table receives.
         */
        ColumnDefinition[] columns = new ColumnDefinition[]{idColumn, keyColumn, timestampFromColumn, timestampToColumn,
                averageValueColumn, minValueColumn, maxValueColumn, samplesCountColumn};

        static ColumnDefinition createIdColumn() {
            ColumnDefinition result = new ColumnDefinition("ID", "INTEGER");
            result.primaryKey = true;
            return result.enableAutoIncrement();
        }

        static ColumnDefinition createTimestampFromColumn() {
            ColumnDefinition result = new ColumnDefinition("TIMESTAMP_FROM", "INTEGER");
            result.notNull = true;
            return result;
        }

        static ColumnDefinition createTimestampToColumn() {
            ColumnDefinition result = new ColumnDefinition("TIMESTAMP_TO", "INTEGER");
            result.notNull = true;
            return result;
        }

        static ColumnDefinition createKeyColumn() {
            ColumnDefinition result = new ColumnDefinition("KEY", "TEXT");
            // Not unique, unlike in CONFIGS, so several rows can share a key.
            result.notNull = true;
            return result;
        }
    }
}
