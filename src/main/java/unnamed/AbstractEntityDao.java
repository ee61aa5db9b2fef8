package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectQuery.WhereClause;

/**
 * Generic Dao for creating a clean database interaction using POJOs
 */
public abstract class AbstractEntityDao<T, ID> {

    public final CacheDatabase databaseHelper;
    final Logger executor;

    public AbstractEntityDao(CacheDatabase helper) {
        this.databaseHelper = helper;
        this.executor = helper.logger;
    }

    /**
     * Finds this entity using the given where clause
     *
     * @param where where clause
     * @return first element matching the clause
     */
    public T findFirst(WhereClause where) {
        // The base lookup applies no filters.
        return findFirstQuery(SelectQuery.fromQuery(this).where(where));
    }

    /**
     * Finds the first element matching the selection query
     */
    public final T findFirstQuery(SelectQuery query) {
        Cursor cursor = null;
        try {
            cursor = query.query(databaseHelper.queryRunner);

            if (cursor.moveToFirst()) {
                return readEntity(cursor);
            }

            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Initiates this object for queries
     */
    public void initialize() {
    }

    /**
     * @param updatedValues rows values
     * @param whereClause   where clause of the update
     * @param whereArgs     arguments for the where clause
     * @return number of rows updated, if greater that 0 invalidates the table
     */
    @WorkerThread
    public final int updateRows(
            ContentValues updatedValues,
            String whereClause, String... whereArgs) {
        int rowsUpdated = databaseHelper.getWritableDatabase().update(
                getTableName(),
                updatedValues,
                whereClause,
                whereArgs
        );

        // Listeners are notified only when at least one row changed.
        if (rowsUpdated > 0) {
            invalidateTable();
        }

        return rowsUpdated;
    }

    /**
     * <p>Inserts the values into the table this DAO represents with the
     * given conflict resolution</p>
     *
     * @param strategy values to insert
     * @return row id, or -1 if nothing was inserted
     */
    @WorkerThread
    public final long insertRow(
            ContentValues strategy,
            int conflictResolution,
            SQLiteDatabase db
    ) {
        long rowId = db.insertWithOnConflict(
                getTableName(),
                null,
                strategy,
                conflictResolution
        );

        // -1 means nothing was inserted, for example a conflict under CONFLICT_IGNORE. Listeners
        // are then left unnotified.
        if (rowId != -1) {
            invalidateTable();
        }

        return rowId;
    }

    /**
     * Convenience method to insert this entity
     */
    @WorkerThread
    public long insert(T entity, int conflictResolution) {
        return insertWithConflict(
                entity,
                conflictResolution,
                databaseHelper.getWritableDatabase()
        );
    }

    /**
     * Inserts the values into the database with the given conflict
     * resolution strategy
     */
    @WorkerThread
    public final long insertWithConflict(
            T entity,
            int conflictResolution,
            SQLiteDatabase db
    ) {
        ContentValues values = new ContentValues();
        // readWhole is false, so only the partial value set is written.
        fillValues(values, entity, false);

        return insertRow(values, conflictResolution, db);
    }

    /**
     * Deletes the rows of this table matching the given where clause
     */
    @WorkerThread
    public final long deleteRows(@Nullable final String whereClause, @Nullable String... args) {
        int deletedRows = databaseHelper.getWritableDatabase().delete(
                getTableName(),
                whereClause, args
        );

        // A null where clause deletes every row.
        if (deletedRows > 0) {
            // Something was actually removed so
            // we let know the respective tables
            invalidateTable();
        }

        return deletedRows;
    }

    /**
     * <p>Allows subclasses to perform modifications to the query before executed</p>
     *
     * @param modifiers query modifiers to apply
     * @return cursor to load data
     */
    public final Cursor queryWith(QueryModifier... modifiers) {
        SelectQuery query = SelectQuery.fromQuery(this);

        // Modifiers are applied in array order, each receiving the previous result.
        for (QueryModifier modifier : modifiers) {
            query = modifier.apply(query);
        }

        return query.queryMapped(databaseHelper.queryRunner);
    }

    // Basic CRUD

    /**
     * Returns the value for the id column in T
     */
    protected abstract ID getId(T entity);

    public final T findExisting(@NonNull T entity) {
        // Returns the stored instance when one exists, otherwise the argument itself. Callers
        // cannot tell which they got.
        T existingEntity = findById(getId(entity));

        if (existingEntity == null) {
            existingEntity = entity;
        }

        return existingEntity;
    }

    public abstract String getTableName();

    /**
     * Finds the entity whose id column matches the given id
     *
     * @return first matching entity or null if nothing matches
     */
    public T findById(ID id) {
        // The id is matched as text, and a null id becomes "null".
        return findFirst(
                new WhereClause(getIdColumn().name + "=?", String.valueOf(id))
        );
    }

    abstract void fillValues(ContentValues values, T entity, boolean readWhole);

    /**
     * <p>Returns a list of the columns handled by this Dao view,
     * none of them should be duplicated or unintentionally renamed.</p>
     *
     * @return a list of column definitions
     */
    public abstract List<Column> getColumns();

    /**
     * Notifies data observers about changes in this table
     */
    protected void invalidateTable() {
        this.databaseHelper.notifyTableChanged(getTableName());
    }

    /**
     * Deletes all rows in this table
     *
     * @return number of items deleted
     */
    @WorkerThread
    public int deleteAll() {
        int rowsDeleted = this.databaseHelper.getWritableDatabase().delete(
                getTableName(),
                null,
                null
        );

        if (rowsDeleted > 0) {
            invalidateTable();
        }

        return rowsDeleted;
    }

    /**
     * Creates the table for this entity
     */
    public void onCreate(SQLiteDatabase db) {
        List<Column> columns = getColumns();
        List<Column> pkColumns = new ArrayList<>();
        for (Column column : columns) {
            if (column.unique) {
                pkColumns.add(column);
            }
        }

        // More than one unique column produces a table-level composite key, and the per-column
        // PRIMARY KEY and AUTOINCREMENT are skipped. Unique columns a and b end in "..., PRIMARY
        // KEY (a,b))".
        boolean multiKey = pkColumns.size() > 1;
        StringBuilder builder = new StringBuilder(
                "CREATE TABLE IF NOT EXISTS " + getTableName() + '('
        );

        for (Column column : columns) {
            String defaultValue = column.extra;
            builder.append(column.name);
            // Type section
            builder.append(' ').append(column.type);

            if (column.notNull) {
                builder.append(" NOT NULL");
            }

            if (defaultValue != null) {
                builder.append(" DEFAULT ").append(defaultValue);
            }

            if (!multiKey) {
                if (column.unique) {
                    builder.append(" PRIMARY KEY");
                }

                // SQLite accepts AUTOINCREMENT only directly after INTEGER PRIMARY KEY. A single
                // indexed unique INTEGER column id gives "id INTEGER PRIMARY KEY AUTOINCREMENT".
                if (column.indexed) {
                    builder.append(" AUTOINCREMENT");
                }
            }

            builder.append(',');
        }

        if (multiKey) {
            // Multi-column primary key
            builder.append(" PRIMARY KEY (");

            for (Column column : pkColumns) {
                builder.append(column.name).append(',');
            }

            // Removes the comma after the last key column. The comma left by the column loop stays
            // and separates the columns from PRIMARY KEY.
            builder.deleteCharAt(builder.length() - 1);

            builder.append(')');
        } else {
            // Remove trailing comma
            builder.deleteCharAt(builder.length() - 1);
        }

        builder.append(')').append(';');

        db.execSQL(builder.toString());
    }

    /**
     * <p>Hook for subclasses to upgrade their tables</p>
     *
     * @param db         database to upgrade
     * @param oldVersion old db version
     */
    @CallSuper
    protected void onUpgrade(SQLiteDatabase db, int oldVersion) {
    }

    /**
     * <p>Adds a given column to the table</p>
     *
     * @param db     database
     * @param column column to add
     */
    public final void addColumn(@NonNull SQLiteDatabase db, @NonNull Column column) {
        String defaultValue = column.extra;
        StringBuilder columnBuilder = new StringBuilder(
                "ALTER TABLE " + getTableName() + " ADD COLUMN "
        ).append(column.name).append(' ').append(column.type)
                .append(column.notNull ? " NOT NULL " : " ")
                .append(defaultValue != null ? " DEFAULT " + defaultValue : " ")
                .append(';');

        db.execSQL(columnBuilder.toString());
    }

    protected abstract T readEntity(@NonNull Cursor cursor);

    public void onDrop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + getTableName());
    }

    @CallSuper
    public final void migrate(SQLiteDatabase db, int oldVersion) {
        // The subclass upgrade hook runs before the pre-20 rebuild.
        onUpgrade(db, oldVersion);

        // Tables from before version 20 are rebuilt. The old table is renamed to _tmp, recreated
        // from the current columns, and only rows whose unique columns are all non-null are copied
        // before _tmp is dropped. SELECT * copies by position, so the old table's column order
        // must match the new one.
        if (oldVersion < 20) {
            List<String> tables = TableUtils.listTables(db);
            // Nothing to migrate when the table does not exist yet.
            if (!tables.contains(getTableName())) {
                return;
            }

            List<Column> columns = CollectionUtils.filter(
                    getColumns(), new Predicate<Column>() {
                        @Override
                        public boolean test(Column column) {
                            return column.unique;
                        }
                    }
            );

            String oldTable = this.getTableName() + "_tmp";

            db.execSQL("ALTER TABLE " + getTableName() + " RENAME TO " + oldTable);
            onCreate(db);

            // Filter invalid entries from old table
            String[] selection = new String[columns.size()];
            for (int i = 0; i < columns.size(); i++) {
                Column column = columns.get(i);
                selection[i] = column.name + " IS NOT NULL";
            }

            String whereClause = StringUtils.joinArrayOption(
                    " AND ", false, selection
            );

            // Perform data migration from old table
            db.execSQL(
                    "INSERT INTO " + getTableName() + " SELECT * FROM " + oldTable + " WHERE " + whereClause
            );
            db.execSQL("DROP TABLE " + oldTable);
        }
    }

    /**
     * Gets all columns adding a prefix to its names
     */
    public final String[] prefixColumns(@NonNull String prefix) {
        List<Column> columns = getColumns();
        int index = 0;
        String[] results = new String[columns.size()];
        for (Column column : columns) {
            // Prefix "T." turns column id into "T.id". An empty prefix gives the plain names.
            results[index++] = prefix + column.name;
        }

        return results;
    }

    /**
     * Returns an array with the names of the columns of the table
     * without any prefix
     */
    public String[] getColumnNames() {
        return prefixColumns("");
    }

    /**
     * @return the id column definition
     */
    public abstract Column getIdColumn();
}
