/*
 * Assembles a SELECT statement from public fields and chained calls, then runs it through
 * rawQuery. execute appends the column list, FROM with an optional alias, each join in the order
 * added, WHERE, ORDER BY and LIMIT, and binds whereArgs to the ? placeholders. JoinClause holds
 * one join's table, type and alias plus either its ON conditions or USING columns, which
 * appendJoins turns into text.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class QueryBuilder {
    @Nullable
    public String[] columns;

    @NonNull
    private String table;

    @Nullable
    public String alias;

    @NonNull
    private final List<JoinClause> joins = new ArrayList<>();

    @Nullable
    public String[] orderBy;

    private String whereClause;
    private String[] whereArgs;

    /**
     * -1 means no limit; execute writes LIMIT only for values above 0.
     */
    private long limit = -1L;
    public boolean distinct;

    private QueryBuilder(@NonNull String table) {
        this.table = table;
    }

    public static <T> QueryBuilder from(DatabaseTable<T, ?> table) {
        QueryBuilder builder = new QueryBuilder(table.schema.tableName);
        // A null column list makes appendColumns emit *.
        builder.columns = null;
        return builder;
    }

    public final QueryBuilder join(@NonNull JoinClause join) {
        joins.add(join);
        return this;
    }

    /**
     * Replaces any earlier where; args fill the clause's ? placeholders in order. An empty clause
     * drops WHERE, but the args are still passed to rawQuery.
     */
    public final QueryBuilder where(String clause, String... args) {
        whereClause = clause;
        whereArgs = args;
        return this;
    }

    /**
     * Adds a comma after every entry and then deletes the last one; {"name ASC","id"} gives '
     * ORDER BY name ASC,id'. A null or empty array adds nothing.
     */
    private void appendOrderBy(StringBuilder datBuilder) {
        if (ArrayUtils.isEmpty(orderBy)) return;
        datBuilder.append(" ORDER BY ");
        for (String order : orderBy) {
            datBuilder.append(order).append(',');
        }
        datBuilder.deleteCharAt(datBuilder.length() - 1);
    }

    private void appendColumns(StringBuilder builder) {
        if (ArrayUtils.isEmpty(columns)) {
            // The trailing space in both branches separates the list from the FROM that execute
            // appends next.
            builder.append("* ");
        } else {
            for (String column : columns) {
                // Bare names get the alias prefix, while names already qualified are left as they
                // are; with alias T, {"id","J.name"} renders 'T.id,J.name '.
                if (!column.contains(".") && !TextUtils.isEmpty(alias)) {
                    builder.append(alias).append('.');
                }
                builder.append(column).append(',');
            }
            builder.deleteCharAt(builder.length() - 1);
            builder.append(' ');
        }
    }

    private void appendJoins(StringBuilder builder) {
        if (!joins.isEmpty()) {
            for (JoinClause join : joins) {
                // Each join begins with a space after the previous fragment, e.g. ' INNER JOIN
                // items AS I ON T.id=I.owner'.
                StringBuilder target = builder.append(' ');
                StringBuilder clause = new StringBuilder();
                if (join.natural) clause.append("NATURAL ");
                clause.append(join.joinType).append(" JOIN ").append(join.table);
                if (join.alias != null) clause.append(" AS ").append(join.alias);
                if (!join.onClauses.isEmpty()) {
                    clause.append(" ON ");
                    // A single condition is written bare; two or more are wrapped in parentheses
                    // and joined with AND, e.g. '(A.x=B.x AND A.y=B.y)'.
                    if (join.onClauses.size() == 1) {
                        clause.append(join.onClauses.get(0));
                    } else {
                        clause.append('(');
                        for (int i = 0; i < join.onClauses.size(); ++i) {
                            String condition = join.onClauses.get(i);
                            if (i > 0) clause.append(" AND ");
                            clause.append(condition);
                        }
                        clause.append(')');
                    }
                }
                // USING columns are written by name, e.g. ' USING (id,kind)', with the trailing
                // comma removed the same way as in ORDER BY.
                if (!ArrayUtils.isEmpty(join.usingColumns)) {
                    clause.append(" USING (");
                    for (ColumnDefinition colDef : join.usingColumns) {
                        clause.append(colDef.name).append(',');
                    }
                    clause.deleteCharAt(clause.length() - 1);
                    clause.append(')');
                }
                target.append(clause.toString());
            }
        }
    }

    @NonNull
    public final Cursor execute(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder("SELECT ");
        if (distinct) sb.append("DISTINCT ");
        appendColumns(sb);
        sb.append("FROM ").append(table);
        // The alias follows FROM only when it is set; query always sets it to T.
        if (null != alias) sb.append(" AS ").append(alias);
        appendJoins(sb);
        if (!TextUtils.isEmpty(whereClause)) sb.append(" WHERE ").append(whereClause);
        appendOrderBy(sb);
        if (limit > 0) sb.append(" LIMIT ").append(limit);
        sb.append(';');
        // whereArgs is null when where was never called, which rawQuery takes as no bindings.
        return db.rawQuery(sb.toString(), whereArgs);
    }

    public static final class JoinClause {
        private static final String INNER = "INNER";

        @NonNull
        final String table;

        @NonNull
        final String joinType;

        @Nullable
        public String alias;

        boolean natural;

        @NonNull
        final List<String> onClauses = new ArrayList<>();

        @NonNull
        ColumnDefinition[] usingColumns = new ColumnDefinition[0];

        /**
         * joinType is written verbatim before JOIN, so INNER produces 'INNER JOIN'.
         */
        private JoinClause(@Nullable String joinType, @NonNull String table) {
            this.joinType = joinType;
            this.table = table;
        }

        public static JoinClause inner(@NonNull String table) {
            return new JoinClause(INNER, table);
        }

        public final JoinClause on(@NonNull String tableOne,
                                   @NonNull ColumnDefinition colOne,
                                   @NonNull String tableTwo,
                                   @NonNull ColumnDefinition colTwo) {
            // Both columns must have the same declared type string, otherwise nothing is stored
            // and the call throws.
            if (!TextUtils.equals(colOne.type, colTwo.type)) {
                throw new IllegalArgumentException("Join type mismatch between " + colOne + " and " + colTwo);
            }
            // Builds 'tableOne.colOne=tableTwo.colTwo', e.g. 'T.id=I.owner'; the table arguments
            // may be table names or aliases.
            String clause = new StringBuilder().append(tableOne).append('.').append(colOne.name)
                    .append('=').append(tableTwo).append('.').append(colTwo.name).toString();
            // The condition is added only when no USING columns are set and the join is not
            // natural; each call adds one more condition, and appendJoins combines them with AND.
            if (!ArrayUtils.isEmpty(usingColumns)) {
                throw new UnsupportedOperationException("cannot have both ON and USING clauses in the same join");
            } else if (natural) {
                throw new UnsupportedOperationException("a NATURAL join may not have an ON or USING clause");
            } else {
                onClauses.add(clause);
            }
            return this;
        }
    }
}
