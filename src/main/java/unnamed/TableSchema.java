/*
 * Collects column definitions for one table and renders CREATE TABLE and DROP TABLE statements
 * from them. addColumn keeps columns in insertion order and skips duplicate names. buildCreateSql
 * writes each column and, when more than one column is a primary key, adds a composite PRIMARY KEY
 * clause.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A builder for creating table schema
 */
public class TableSchema {
  private static final String tag = TableSchema.class.getSimpleName();
  private final List<ColumnDefinition> columns = new ArrayList<>();
  private final List<ColumnDefinition> primaryKeyColumns = new ArrayList<>();
  private final Set<String> columnNames = new HashSet<>();
  public final String tableName;

  public TableSchema(String tableName) {
    this.tableName = tableName;
  }

  public final String buildCreateSql() {
    StringBuilder sb = new StringBuilder();
    sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");

    // With no columns the body is skipped and the statement is "CREATE TABLE IF NOT EXISTS <name>
    // ();".
    if (!columns.isEmpty()) {
      // Each column is told whether the key is composite; with key columns a and b the statement
      // ends ",PRIMARY KEY (a,b));".
      boolean multiplePrimary = primaryKeyColumns.size() > 1;
      for (ColumnDefinition column : columns) {
        sb.append(column.toDefinition(multiplePrimary)).append(',');
      }

      if (multiplePrimary) {
        sb.append("PRIMARY KEY (");
        for (ColumnDefinition column : primaryKeyColumns) {
          sb.append(column.name).append(',');
        }
        sb.deleteCharAt(sb.length() - 1).append(')');
      } else {
        // Drops the comma left after the last column.
        sb.deleteCharAt(sb.length() - 1);
      }
    }

    sb.append(");");
    return sb.toString();
  }

  public final void addColumn(ColumnDefinition column) {
    // The first column with a given name wins; a later one is logged and discarded.
    if (columnNames.contains(column.name)) {
      new StringBuilder("Column with name ").append(column.name).append(" already exists");
      DebugLog.warn();
    } else {
      columns.add(column);
      columnNames.add(column.name);
      if (column.primaryKey) {
        primaryKeyColumns.add(column);
      }
    }
  }

  public final String buildDropSql() {
    StringBuilder sb = new StringBuilder();
    sb.append("DROP TABLE IF EXISTS ").append(tableName).append(';');
    return sb.toString();
  }
}
