/*
 * Describes one table column and renders it as a SQLite column definition. Flags are set through
 * the public fields or the chaining methods, and toDefinition then writes them in a fixed order:
 * name, type, PRIMARY KEY, AUTOINCREMENT, NOT NULL, DEFAULT, UNIQUE.
 */
package unnamed;

import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;

public final class ColumnDefinition {
    public final String name;
    public final String type;
    public String defaultValue;
    public boolean primaryKey;
    public boolean unique;
    public boolean notNull;

    private boolean autoIncrement = false;

    private boolean hasForeignKey;
    private String foreignTable;
    private String foreignColumn;

    public ColumnDefinition(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Only an INTEGER column may autoincrement, and enabling it also marks the column as primary
     * key, because SQLite accepts AUTOINCREMENT only on INTEGER PRIMARY KEY. Any other type
     * throws, so call this only on INTEGER columns.
     */
    public final ColumnDefinition enableAutoIncrement() {
        if ("INTEGER".equals(type)) {
            autoIncrement = true;
            primaryKey = true;
        } else {
            throw new UnsupportedOperationException("Column with type " + type +
                    " cannot have the flag AUTOINCREMENT");
        }
        return this;
    }

    /**
     * Records a foreign key target only when both declared type strings match exactly, e.g.
     * INTEGER to INTEGER. A TEXT column pointing at an INTEGER one throws
     * SQLiteConstraintException.
     */
    public final ColumnDefinition references(String table, ColumnDefinition coldef) {
        if (TextUtils.equals(coldef.type, type)) {
            hasForeignKey = true;
            foreignTable = table;
            foreignColumn = coldef.name;
        } else {
            throw new SQLiteConstraintException("Unable to create foreignKey for column " + name +
                    " : type mismatch (expecting " + type + ", was " + coldef.type + ")");
        }
        return this;
    }

    /**
     * Pass true when the table's key spans several columns: PRIMARY KEY is then left out here and
     * an autoincrement column throws. Example: id, INTEGER, with enableAutoIncrement and notNull,
     * given false, yields 'id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL'.
     */
    public final String toDefinition(boolean multidimensionalPrimaryKey) {
        StringBuilder b = new StringBuilder();
        b.append(name).append(' ').append(type);
        if (multidimensionalPrimaryKey) {
            if (autoIncrement) throw new SQLiteConstraintException("Cannot have an AutoIncrement column with multiple primary keys");
        } else if (primaryKey) {
            b.append(' ').append("PRIMARY KEY");
            if (autoIncrement) b.append(' ').append("AUTOINCREMENT");
        }
        if (notNull) b.append(' ').append("NOT NULL");
        // The default is appended as raw SQL, so a text default must carry its own quotes; a null
        // or empty value skips DEFAULT.
        if (!TextUtils.isEmpty(defaultValue)) b.append(' ').append("DEFAULT").append(' ').append(defaultValue);
        if (unique) b.append(' ').append("UNIQUE");
        return b.toString();
    }

    @Override
    public final String toString() {
        return "Column{mName='" + name + '\'' + ", mType='" + type + '\'' + '}';
    }
}
