/*
 * Holds the BOOKMARK table schema as a column list and turns it, once at class load, into the
 * CREATE TABLE statement that the database helper runs on create and on upgrade.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class BookmarkContract {

    public static final class BookmarkTable {

        /**
         * Static fields initialize in text order, so this list must stay above the static block
         * that reads it.
         */
        private static final List<Column> COLUMNS = new LinkedList<Column>() {
            {
                add(new Column("EP_ID", "TEXT", true));
                add(new Column("BOOKMARK_TIME", "INTEGER"));
                add(new Column("HEARD_STATUS", "INTEGER"));
                add(new Column("TIME_ADDED", "INTEGER"));
            }
        };
        public static final String CREATE_SQL;

        static {
            StringBuilder result = new StringBuilder();
            result.append("CREATE")
                    .append(" ").append("TABLE")
                    .append(" ").append("BOOKMARK")
                    .append(" (")
            ;
            // Each column becomes NAME TYPE plus optional key words and a comma, giving CREATE
            // TABLE BOOKMARK (EP_ID TEXT PRIMARY KEY,BOOKMARK_TIME INTEGER,HEARD_STATUS
            // INTEGER,TIME_ADDED INTEGER).
            for (Column field : COLUMNS) {
                StringBuilder buffer = new StringBuilder();
                buffer.append(field.name).append(" ").append(field.type);
                if (field.primaryKey) {
                    buffer.append(" ").append("PRIMARY").append(" ").append("KEY");
                }
                if (field.autoIncrement) {
                    buffer.append(" ").append("AUTOINCREMENT");
                }
                result.append(buffer.toString()).append(",");
            }
            // With an empty column list this trim would remove the opening parenthesis instead.
            result.setLength(result.length() - 1); // Chop last ","
            result.append(")");
            CREATE_SQL = result.toString();
        }

        static final class Column {

            String name;
            String type;
            boolean primaryKey;
            /**
             * Neither constructor sets this, so AUTOINCREMENT is appended only if code sets the
             * field directly.
             */
            boolean autoIncrement;

            public Column(String name, String type) {
                this(name, type, false);
            }

            public Column(String name, String type, boolean primaryKey) {
                this.name = name;
                this.type = type;
                this.primaryKey = primaryKey;
                this.autoIncrement = false;
            }
        }

    }

}
