package unnamed;

import android.support.annotation.NonNull;

/**
 * Changes a select query before it runs (filter, order, columns).
 */
public interface QueryModifier {

    @NonNull
    SelectQuery apply(@NonNull SelectQuery query);

    /** Keeps the rows whose column value is one of the given values. */
    final class InClauseFilter implements QueryModifier {
        @NonNull
        private final String column;
        @NonNull
        private final String[] values;

        public InClauseFilter(@NonNull String column, @NonNull String[] values) {
            this.column = column;
            this.values = values;
        }

        @Override
        @NonNull
        public final SelectQuery apply(@NonNull SelectQuery query) {
            return query.addWhere(column + " IN (" + placeholders(values.length) + ")", values);
        }
    }

    /**
     * Orders the rows as the given values are ordered (rows with other values last). The values
     * are bound to the placeholders of the ORDER BY term; since arguments bind by position, this
     * must be the last modifier to add a where clause.
     */
    final class CaseOrder implements QueryModifier {
        @NonNull
        private final String column;
        @NonNull
        private final String[] values;

        public CaseOrder(@NonNull String column, @NonNull String[] values) {
            this.column = column;
            this.values = values;
        }

        @Override
        @NonNull
        public final SelectQuery apply(@NonNull SelectQuery query) {
            if (values.length == 0) {
                return query;
            }
            StringBuilder order = new StringBuilder("CASE ").append(column);
            for (int i = 0; i < values.length; i++) {
                order.append(" WHEN ? THEN ").append(i);
            }
            order.append(" ELSE ").append(values.length).append(" END");
            // The clause "1" holds no condition; it carries the values bound in the ORDER BY term,
            // which comes after every where clause in the statement.
            return query.addWhere("1", values).orderBy(order.toString());
        }
    }

    /** "?,?,?" for the given count. */
    static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }
}
