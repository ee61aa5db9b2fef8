/*
 * Assembles a SELECT statement from a table, a column list, raw join strings, AND-joined where
 * clauses, sort keys and an optional limit, with the main table always aliased T. Setters return
 * this so calls chain: set methods replace a list, while add methods, join and orderBy extend it.
 * Each query method rebuilds the SQL from the current state and binds the where arguments
 * flattened in clause order, so the builder can be changed and run again.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Simple query helper class
 */
public final class SelectQuery {
    @NonNull
    private List<WhereClause> whereClauses = new LinkedList<>();
    private String tableName;
    @NonNull
    public List<String> columns = new LinkedList<>();
    @NonNull
    private List<String> joins = new LinkedList<>();
    @NonNull
    private List<String> orderBy = new LinkedList<>();
    /**
     * -1 means no limit; buildSql emits LIMIT only for values above zero, so 0 also means none.
     */
    private long limit = -1;
    public boolean distinct;

    /**
     * One condition in SQL text with ? placeholders, plus the values to bind in placeholder order;
     * args may be null.
     */
    public static final class WhereClause {
        String clause;
        String[] args;

        public WhereClause(String clause, String... args) {
            this.clause = clause;
            this.args = args;
        }
    }

    public static SelectQuery fromTable(String tableName, String[] projection) {
        SelectQuery selectQuery = new SelectQuery();
        selectQuery.tableName = tableName;
        return selectQuery.setColumns(projection);
    }

    public static <T> SelectQuery fromQuery(AbstractEntityDao<T, ?> dao) {
        return fromTable(dao.getTableName(), dao.getColumnNames());
    }

    /**
     * Concatenates every clause's args in list order, matching the order in which the clause texts
     * are written. For example, clauses a=? with [1] and b=? OR c=? with [2,3] give [1,2,3].
     */
    private List<String> getWhereArgs() {
        final List<String> whereArgs = new ArrayList<>();
        for (WhereClause whereClause : whereClauses) {
            if (whereClause.args != null) {
                whereArgs.addAll(Arrays.asList(whereClause.args));
            }
        }

        return whereArgs;
    }

    /**
     * Clause texts are joined with AND verbatim and no parentheses are added. The example above
     * becomes WHERE a=? AND b=? OR c=?, which SQL groups as (a AND b) OR c, so a clause containing
     * OR needs its own brackets.
     */
    private void appendWhere(StringBuilder builder) {
        if (!CollectionUtils.isEmpty(whereClauses)) {
            builder.append(" WHERE ");
            boolean first = true;
            for (WhereClause whereClause : whereClauses) {
                if (!first) {
                    builder.append(" AND ");
                }
                first = false;
                builder.append(whereClause.clause);
            }
        }
    }

    /**
     * Trace for table album with columns id and t2.name, distinct set, limit 10 and nothing else:
     * the result is SELECT DISTINCT T.id,t2.name FROM album T  LIMIT 10.
     */
    private String buildSql() {
        final StringBuilder sb = new StringBuilder("SELECT ");
        if (distinct) {
            sb.append("DISTINCT ");
        }
        appendColumns(sb);
        sb.append("FROM ").append(tableName).append(" T ");
        appendJoins(sb);
        appendWhere(sb);
        appendOrderBy(sb);
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit);
        }

        return sb.toString();
    }

    private void appendOrderBy(StringBuilder sb) {
        if (CollectionUtils.isEmpty(orderBy)) {
            return;
        }

        sb.append(" ORDER BY ");
        for (String orderA : orderBy) {
            sb.append(orderA).append(',');
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(' ');
    }

    private void appendColumns(StringBuilder sb) {
        final String tableAlias = "T.";

        if (CollectionUtils.isEmpty(columns)) {
            sb.append(" * ");
            return;
        }
        for (String c : columns) {
            // Names containing a dot are taken as already qualified, such as a joined table's
            // column; all others get the T. prefix.
            if (!c.contains(".")) {
                sb.append(tableAlias);
            }
            sb.append(c).append(',');
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(' ');
    }

    private void appendJoins(StringBuilder sb) {
        if (!CollectionUtils.isEmpty(joins)) {
            for (String join : joins) {
                sb.append(' ').append(join).append(' ');
            }
        }
    }

    @NonNull
    public final Cursor query(SQLiteDatabase db) {
        return db.rawQuery(buildSql(), StringUtils.toArray(getWhereArgs()));
    }

    @NonNull
    public final Cursor query(DatabaseReader db) {
        return db.rawQuery(buildSql(), StringUtils.toArray(getWhereArgs()));
    }

    public final SelectQuery join(String join) {
        joins.add(join);
        return this;
    }

    /**
     * Uses the same SQL and args as query, but wraps the cursor together with its SQL text and
     * passes it to the helper's executor; returns null when the reader gives no cursor.
     */
    @NonNull
    public final Cursor queryMapped(DatabaseReader databaseHelper) {
        final String sql = buildSql();
        final Cursor cursor = databaseHelper.rawQuery(sql, StringUtils.toArray(getWhereArgs()));
        if (cursor != null) {
            return databaseHelper.helper.executor.wrapCursor(new NamedCursor(cursor, sql));
        }
        return null;
    }


    /**
     * Replaces all existing clauses with this one, whereas addWhere appends.
     */
    public final SelectQuery setWhere(String where, @Nullable String... whereArgs) {
        whereClauses.clear();
        whereClauses.add(new WhereClause(where, whereArgs));
        return this;
    }

    public final SelectQuery addWhere(String where, String... whereArgs) {
        return addWhereClauses(new WhereClause(where, whereArgs));
    }

    public final SelectQuery addWhereClauses(WhereClause... whereClauses) {
        for (WhereClause whereClause : whereClauses) {
            this.whereClauses.add(whereClause);
        }
        return this;
    }

    public final SelectQuery where(WhereClause whereClause) {
        return setWhere(whereClause.clause, whereClause.args);
    }

    /**
     * Join strings are emitted verbatim after FROM table T and before WHERE, so they can refer to
     * the alias T.
     */
    public final SelectQuery setJoins(@Nullable String... joins) {
        this.joins.clear();
        if (!ArrayUtils.isEmpty(joins)) {
            Collections.addAll(this.joins, joins);
        }
        return this;
    }

    public final SelectQuery addJoins(String... joins) {
        if (joins != null) {
            for (String join : joins) {
                join(join);
            }
        }
        return this;
    }

    public final SelectQuery setOrderBy(@Nullable String... orderBy) {
        this.orderBy.clear();
        if (!ArrayUtils.isEmpty(orderBy)) {
            Collections.addAll(this.orderBy, orderBy);
        }
        return this;
    }

    /**
     * Inserts at the front, so the latest call becomes the primary sort key: orderBy(a) followed
     * by orderBy(b) yields ORDER BY b,a.
     */
    public final SelectQuery orderBy(String orderBy) {
        this.orderBy.add(0, orderBy);
        return this;
    }

    /**
     * Null or empty input leaves the list empty, which makes appendColumns emit *.
     */
    public final SelectQuery setColumns(@Nullable String... columns) {
        this.columns.clear();
        if (!ArrayUtils.isEmpty(columns)) {
            Collections.addAll(this.columns, columns);
        }
        return this;
    }
}
