/*
 * Maps these items to rows of the SQLite table "livestreams" and back. TABLE_INFO gives the
 * generic DAO the key column ID, a CursorReader for reading rows, putValues for writing them and
 * upgradeTable for schema changes. Items built through Builder also carry stream urls, which
 * neither the table nor equals nor hashCode see. Equality and hashing use the eight stored fields.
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

public final class LiveStreamingData extends BaseItem {
	public static final Column[] COLUMNS = {Columns.ID_COLUMN, Columns.DESCRIPTION_COLUMN, Columns.COUNT_COLUMN, Columns.TOTAL_COLUMN, Columns.VERSION_COLUMN, Columns.TITLE_COLUMN, Columns.MD5_IMAGE_COLUMN, Columns.FINGERPRINTED_COLUMN};
	/**
	 * The Mapper is raw, so its methods take Object and cast to BaseItem; passing any other type
	 * fails with a ClassCastException.
	 */
	public static final CachedDao.Mapper<BaseItem, String> TABLE_INFO = new CachedDao.Mapper() {
		@Override
		public final Column getTableInfo() {
			return Columns.ID_COLUMN;
		}

		@Override
		public final ObjectCreator readAll(@NonNull Cursor cursor) {
			return new LiveStreamingData.CursorReader(cursor);
		}

		@Override
		public final Object getId(Object item) {
			// The key is the ID column value, the same value getTableInfo names.
			return ((BaseItem) item).getKey();
		}

		@Override
		public final void fillValues(ContentValues values, Object item, boolean clear) {
			LiveStreamingData.putValues(values, (BaseItem) item, clear);
		}

		@Override
		public final void upgrade(SQLiteDatabase db, int oldVersion, AbstractEntityDao dao) {
			LiveStreamingData.upgradeTable(oldVersion, db, dao);
		}

		@Override
		public final List<Column> getIndexes() {
			// Builds a fresh list of all eight columns on each call, so callers may change it
			// without touching COLUMNS.
			return new ArrayList<>(Arrays.asList(LiveStreamingData.COLUMNS));
		}

		@Override
		public final String getTableName() {
			return "livestreams";
		}
	};

	/**
	 * Stored in the ID column, which is the table key.
	 */
	private String id;
	@Nullable
	private String description;
	private int count;
	private int total;
	private long version;
	/**
	 * Stored in TITLE and returned by getAlbumCover.
	 */
	@Nullable
	private String title;
	/**
	 * Stored in MD5_IMAGE and returned by getTitle.
	 */
	@Nullable
	private String md5Image;
	private boolean fingerprinted;
	/** The stream url of each bitrate code, as read from the server; not stored in the table. */
	@Nullable
	private android.util.SparseArray<String> streamUrls;

	/**
	 * Package-private; in this file Builder.build and CursorReader.create call it, and streamUrls
	 * stays null until build sets it.
	 */
	LiveStreamingData(String id, @Nullable String description, int count, int total, long version, @Nullable String title, @Nullable String md5Image, boolean fingerprinted) {
		this.id = id;
		this.description = description;
		this.count = count;
		this.total = total;
		this.version = version;
		this.title = title;
		this.md5Image = md5Image;
		this.fingerprinted = fingerprinted;
	}

	// Tables older than schema version 23 are dropped and recreated.
	public static void upgradeTable(int oldVersion, SQLiteDatabase db, AbstractEntityDao dao) {
		// For example, oldVersion 22 recreates the table, while 23 or later leaves it untouched.
		if (oldVersion < 23) {
			dao.onDrop(db);
			dao.onCreate(db);
		}
	}

	/**
	 * Reads through the BaseItem getters, so any BaseItem can be written; getAlbumCover goes to
	 * TITLE and getTitle to MD5_IMAGE, matching what CursorReader reads back.
	 */
	public static void putValues(ContentValues cv, BaseItem item, boolean clear) {
		ContentValuesUtils.putString(cv, Columns.ID_COLUMN.name, item.getKey(), clear);
		ContentValuesUtils.putString(cv, Columns.DESCRIPTION_COLUMN.name, item.getSubtitle(), clear);
		// The numeric and boolean values go straight into cv, so they are written on every call
		// whatever clear is; only the text columns pass clear on to ContentValuesUtils.
		cv.put(Columns.COUNT_COLUMN.name, item.getCount());
		cv.put(Columns.TOTAL_COLUMN.name, item.getIndex());
		cv.put(Columns.VERSION_COLUMN.name, item.getTimestamp());
		ContentValuesUtils.putString(cv, Columns.TITLE_COLUMN.name, item.getAlbumCover(), clear);
		ContentValuesUtils.putString(cv, Columns.MD5_IMAGE_COLUMN.name, item.getTitle(), clear);
		cv.put(Columns.FINGERPRINTED_COLUMN.name, item.isEnabled());
	}

	/** The stream url of a bitrate code, or null when the server gave none (or the row came from the table). */
	@Nullable
	public final String getStreamUrl(int bitrateCode) {
		return streamUrls != null ? streamUrls.get(bitrateCode) : null;
	}

	@Override
	public final String getKey() {
		return this.id;
	}

	@Override
	@Nullable
	public final String getSubtitle() {
		return this.description;
	}

	@Override
	public final int getCount() {
		return this.count;
	}

	@Override
	public final boolean equals(Object obj) {
		// Compares with any BaseItem through the same getters putValues uses, field for field; two
		// nulls count as equal, and streamUrls is not compared.
		if(this == obj) {
			return true;
		} else if(!(obj instanceof BaseItem)) {
			return false;
		} else {
			BaseItem output = (BaseItem)obj;
			if(this.id != null) {
				if(!this.id.equals(output.getKey())) {
					return false;
				}
			} else if(output.getKey() != null) {
				return false;
			}

			if(this.description != null) {
				if(!this.description.equals(output.getSubtitle())) {
					return false;
				}
			} else if(output.getSubtitle() != null) {
				return false;
			}

			if(this.count != output.getCount()) {
				return false;
			} else if(this.total != output.getIndex()) {
				return false;
			} else if(this.version != output.getTimestamp()) {
				return false;
			} else {
				if(this.title != null) {
					if(!this.title.equals(output.getAlbumCover())) {
						return false;
					}
				} else if(output.getAlbumCover() != null) {
					return false;
				}

				if(this.md5Image != null) {
					if(!this.md5Image.equals(output.getTitle())) {
						return false;
					}
				} else if(output.getTitle() != null) {
					return false;
				}

				if(this.fingerprinted != output.isEnabled()) {
					return false;
				} else {
					return true;
				}
			}
		}
	}

	@Override
	public final int getIndex() {
		return this.total;
	}

	@Override
	public final long getTimestamp() {
		return this.version;
	}

	@Override
	@Nullable
	public final String getAlbumCover() {
		return this.title;
	}

	@Override
	public final int hashCode() {
		// Builds a 31-based hash from the same eight fields as equals, so equal items hash alike;
		// with id "a" (hash 97) the result is 97*31 = 3007 before description is added, and larger
		// values wrap silently on int overflow.
		int falseHash = 0;
		int fieldHash = this.id != null?this.id.hashCode():0;
		int result = (fieldHash + 0)*31;
		fieldHash = this.description != null?this.description.hashCode():0;
		result = (result + fieldHash)*31 + this.count;
		result = result*31 + this.total;
		// Folds the long into an int by XOR of its two halves: version 2^32+5 gives 1^5 = 4.
		result = result*31 + (int)(this.version ^ this.version>>> 32);
		result = result*31 + (this.title != null?this.title.hashCode():0);
		result = result*31 + (this.md5Image != null?this.md5Image.hashCode():0);
		int fingerprintedHash = falseHash;
		// A boolean adds 1 for true and 0 for false.
		if(this.fingerprinted) {
			fingerprintedHash = 1;
		}

		result = result*31 + fingerprintedHash;
		return result;
	}

	@Override
	@Nullable
	public final String getTitle() {
		return this.md5Image;
	}

	@Override
	public final boolean isEnabled() {
		return this.fingerprinted;
	}

	@Override
	public final String toString() {
		return (new StringBuilder()).append("LiveStreamingData {").append("id=").append(id).append(',').append("description=").append(description).append(',').append("count=").append(count).append(',').append("total=").append(total).append(',').append("version=").append(version).append(',').append("title=").append(title).append(',').append("md5Image=").append(md5Image).append(',').append("isFingerprinted=").append(fingerprinted).append(',').append('}').toString();
	}

	/**
	 * Its public mutable fields are set one by one and build() turns them into an item; the
	 * constructor is package-private.
	 */
	public static class Builder {
		public String id;
		@Nullable
		public String description;
		public int count;
		public int total;
		public long version;
		@Nullable
		public String title;
		@Nullable
		public String md5Image;
		public boolean fingerprinted;
		/** Stream url by bitrate code (see BitrateCodes). */
		public final android.util.SparseArray<String> attributes = new android.util.SparseArray<>();

		Builder() {
		}

		@NonNull
		public BaseItem build() {
			LiveStreamingData item = new LiveStreamingData(this.id, this.description, this.count, this.total, this.version, this.title, this.md5Image, this.fingerprinted);
			// The item keeps a reference to the builder's own array, not a copy, so urls put into
			// attributes after build still show up in getStreamUrl.
			item.streamUrls = this.attributes;
			return item;
		}
	}

	public static final class CursorReader implements ObjectCreator<BaseItem> {
		@NonNull
		private final Cursor cursor;
		private final int idIndex;
		private final int descriptionIndex;
		private final int countIndex;
		private final int totalIndex;
		private final int versionIndex;
		private final int titleIndex;
		private final int md5Index;
		private final int fingerprintedIndex;

		/**
		 * Column positions are looked up once here, so create reads the cursor's current row
		 * without a name lookup per row; the caller moves the cursor before each create.
		 */
		public CursorReader(@NonNull Cursor c) {
			this.cursor = c;
			this.idIndex = c.getColumnIndex(Columns.ID_COLUMN.name);
			this.descriptionIndex = c.getColumnIndex(Columns.DESCRIPTION_COLUMN.name);
			this.countIndex = c.getColumnIndex(Columns.COUNT_COLUMN.name);
			this.totalIndex = c.getColumnIndex(Columns.TOTAL_COLUMN.name);
			this.versionIndex = c.getColumnIndex(Columns.VERSION_COLUMN.name);
			this.titleIndex = c.getColumnIndex(Columns.TITLE_COLUMN.name);
			this.md5Index = c.getColumnIndex(Columns.MD5_IMAGE_COLUMN.name);
			this.fingerprintedIndex = c.getColumnIndex(Columns.FINGERPRINTED_COLUMN.name);
		}

		@Override
		@NonNull
		public final BaseItem create() {
			// The argument order must match the constructor: id, description, count, total,
			// version, title, md5Image, fingerprinted.
			return new LiveStreamingData(CursorUtils.getString(cursor, idIndex), CursorUtils.getString(cursor, descriptionIndex), CursorUtils.getInt(cursor, countIndex, 0), CursorUtils.getInt(cursor, totalIndex, 0), CursorUtils.getLong(cursor, versionIndex), CursorUtils.getString(cursor, titleIndex), CursorUtils.getString(cursor, md5Index), CursorUtils.getBoolean(cursor, fingerprintedIndex));
		}
	}

	/**
	 * Hands the base class the cursor and a CursorReader on that same cursor, so the reader's
	 * column positions match the rows the list reads.
	 */
	public static class LiveStreamingCursorList extends CachingEntityCursor<BaseItem, CursorReader> {
		public LiveStreamingCursorList(@NonNull Cursor c) {
			super(c, new CursorReader(c));
		}
	}

	public interface Columns {
		/**
		 * TEXT, not null and unique; getTableInfo returns this column as the key.
		 */
		Column ID_COLUMN = new Column("ID", "TEXT").markNotNullAndUnique();
		Column DESCRIPTION_COLUMN = new Column("DESCRIPTION", "TEXT");
		Column COUNT_COLUMN = new Column("COUNT", "INTEGER");
		Column TOTAL_COLUMN = new Column("TOTAL", "INTEGER");
		Column VERSION_COLUMN = new Column("VERSION", "INTEGER");
		Column TITLE_COLUMN = new Column("TITLE", "TEXT");
		Column MD5_IMAGE_COLUMN = new Column("MD5_IMAGE", "TEXT");
		/**
		 * The table column is IS_FINGERPRINTED, unlike the constant's name; code reaches it
		 * through .name rather than spelling it out.
		 */
		Column FINGERPRINTED_COLUMN = new Column("IS_FINGERPRINTED", "INTEGER");
	}
}
