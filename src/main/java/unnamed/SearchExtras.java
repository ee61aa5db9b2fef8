/*
 * Stores one search's original query, revised query and nullable autocorrect flag in the SQLite
 * table "SearchExtras". TABLE_INFO tells the generic DAO how to map a record: putValues writes the
 * three value columns, CursorReader turns a row back into a record, and upgradeTable adapts tables
 * from older schema versions. Records compare and hash on their three values and, in this file,
 * are built by Builder or CursorReader.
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

public final class SearchExtras extends AbstractRecord {
	public static final Column[] COLUMNS = {Columns.ID_COLUMN, Columns.ORIGINAL_QUERY_COLUMN, Columns.REVISED_QUERY_COLUMN, Columns.AUTOCORRECT_COLUMN};
	/**
	 * Typed with a Void id: records carry no key of their own, so getId has nothing to return, and
	 * the ID column is not among the values putValues writes.
	 */
	public static final CachedDao.Mapper<AbstractRecord, Void> TABLE_INFO = new CachedDao.Mapper() {
		@Override
		public final Column getTableInfo() {
			return Columns.ID_COLUMN;
		}

		@Override
		public final ObjectCreator readAll(@NonNull Cursor cursor) {
			return new CursorReader(cursor);
		}

		@Override
		public final Object getId(Object record) {
			return null;
		}

		@Override
		public final void fillValues(ContentValues values, Object record, boolean clear) {
			SearchExtras.putValues(values, (AbstractRecord) record, clear);
		}

		@Override
		public final void upgrade(SQLiteDatabase db, int oldVersion, AbstractEntityDao tmp) {
			SearchExtras.upgradeTable(oldVersion, db, tmp);
		}

		@Override
		public final List<Column> getIndexes() {
			// Builds a fresh list on each call, so callers may change it without touching COLUMNS;
			// it holds all four columns, the ID among them.
			return new ArrayList<>(Arrays.asList(SearchExtras.COLUMNS));
		}

		@Override
		public final String getTableName() {
			return "SearchExtras";
		}
	};

	@NonNull
	private String originalQuery;
	@Nullable
	private String revisedQuery;
	/**
	 * Has three states: true, false or null. Null survives the round trip because CursorReader
	 * reads it with getBooleanOrNull rather than as a plain boolean.
	 */
	@Nullable
	private Boolean autocorrect;

	SearchExtras(@NonNull String originalQuery, @Nullable String revisedQuery, @Nullable Boolean autocorrect) {
		this.originalQuery = originalQuery;
		this.revisedQuery = revisedQuery;
		this.autocorrect = autocorrect;
	}

	// Very old tables are recreated; newer ones only gain the autocorrect column.
	public static void upgradeTable(int oldVersion, SQLiteDatabase db, AbstractEntityDao tmp) {
		// For example, oldVersion 10 drops and recreates the table, 20 only adds AUTOCORRECT, and
		// 32 or more changes nothing; the else keeps a recreated table from also getting
		// addColumn.
		if (oldVersion < 16) {
			tmp.onDrop(db);
			tmp.onCreate(db);
		} else if (oldVersion < 32) {
			tmp.addColumn(db, Columns.AUTOCORRECT_COLUMN);
		}
	}

	/**
	 * Writes by getter, not by field, so any AbstractRecord can be stored: getName goes to
	 * ORIGINAL_QUERY, getSummary to REVISED_QUERY and getEnabled to AUTOCORRECT.
	 */
	public static void putValues(ContentValues cv, AbstractRecord item, boolean clear) {
		ContentValuesUtils.putString(cv, Columns.ORIGINAL_QUERY_COLUMN.name, item.getName(), clear);
		ContentValuesUtils.putString(cv, Columns.REVISED_QUERY_COLUMN.name, item.getSummary(), clear);
		ContentValuesUtils.putBoolean(cv, Columns.AUTOCORRECT_COLUMN.name, item.getEnabled(), clear);
	}

	@Override
	@NonNull
	public final String getName() {
		return this.originalQuery;
	}

	@Override
	@Nullable
	public final String getSummary() {
		return this.revisedQuery;
	}

	@Override
	@Nullable
	public final Boolean getEnabled() {
		return this.autocorrect;
	}

	@Override
	public final boolean equals(Object other) {
		// Accepts any AbstractRecord and compares the three values through its getters, treating
		// two nulls as equal.
		if(this == other) {
			return true;
		} else if (!(other instanceof AbstractRecord)) {
			return false;
		} else {
			AbstractRecord shadowTrackRecord = (AbstractRecord) other;
			if (this.originalQuery != null) {
				if (!this.originalQuery.equals(shadowTrackRecord.getName())) {
					return false;
				}
			} else if (shadowTrackRecord.getName() != null) {
				return false;
			}

			if(this.revisedQuery != null) {
				if(!this.revisedQuery.equals(shadowTrackRecord.getSummary())) {
					return false;
				}
			} else if(shadowTrackRecord.getSummary() != null) {
				return false;
			}

			return this.autocorrect != null?this.autocorrect.equals(shadowTrackRecord.getEnabled()):shadowTrackRecord.getEnabled() == null;
		}
	}

	@Override
	public final int hashCode() {
		// Uses the same three fields as equals, so equal records hash alike; all null gives 0, and
		// originalQuery "a" alone gives 97*31*31 = 93217.
		int result = this.originalQuery != null?this.originalQuery.hashCode():0;
		result = result * 31 + (this.revisedQuery != null?this.revisedQuery.hashCode():0);
		result = result * 31 + (this.autocorrect != null?this.autocorrect.hashCode():0);
		return result;
	}

	@Override
	public final String toString() {
		return (new StringBuilder()).append("SearchExtras {").append("originalQuery=").append(this.originalQuery).append(',').append("revisedQuery=").append(this.revisedQuery).append(',').append("autocorrect=").append(this.autocorrect).append(',').append('}').toString();
	}

	public static final class Builder {
		@NonNull
		public String originalQuery;
		@Nullable
		public String revisedQuery;
		@Nullable
		public Boolean autocorrect;

		/**
		 * Passes the fields as they stand, so one builder can produce several records.
		 */
		@NonNull
		public final SearchExtras build() {
			return new SearchExtras(originalQuery, revisedQuery, autocorrect);
		}
	}

	public static final class CursorReader implements ObjectCreator<AbstractRecord> {
		@NonNull
		private final Cursor cursor;
		private final int originalQueryIndex;
		private final int revisedQueryIndex;
		private final int autocorrectIndex;

		/**
		 * Column positions are looked up once here; create then reads whatever row the cursor is
		 * on, so the caller positions the cursor first.
		 */
		public CursorReader(@NonNull Cursor c) {
			this.cursor = c;
			this.originalQueryIndex = c.getColumnIndex(Columns.ORIGINAL_QUERY_COLUMN.name);
			this.revisedQueryIndex = c.getColumnIndex(Columns.REVISED_QUERY_COLUMN.name);
			this.autocorrectIndex = c.getColumnIndex(Columns.AUTOCORRECT_COLUMN.name);
		}

		@Override
		@NonNull
		public final AbstractRecord create() {
			return new SearchExtras(CursorUtils.getString(cursor, originalQueryIndex), CursorUtils.getString(cursor, revisedQueryIndex), CursorUtils.getBooleanOrNull(cursor, autocorrectIndex));
		}
	}

	public interface Columns {
		Column ID_COLUMN = SearchExtras.Columns.createIdColumn();
		Column ORIGINAL_QUERY_COLUMN = new Column("ORIGINAL_QUERY", "TEXT");
		Column REVISED_QUERY_COLUMN = new Column("REVISED_QUERY", "TEXT");
		Column AUTOCORRECT_COLUMN = new Column("AUTOCORRECT", "INTEGER");

		/**
		 * The ID is an indexed INTEGER marked not null and unique.
		 */
		static Column createIdColumn() {
			Column idColumn = new Column("ID", "INTEGER");
			idColumn.indexed = true;
			return idColumn.markNotNullAndUnique();
		}
	}
}
