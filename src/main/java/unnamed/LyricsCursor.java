/*
 * Builds a Lyrics object from the current row of a cursor. Column indices are looked up once by
 * name in the constructor and reused by every create() call, so the cursor must keep its
 * projection and be moved onto a row before each call.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public final class LyricsCursor<T extends Lyrics> implements ObjectCreator {
	@NonNull
	private Cursor cursor;
	private int idIndex;
	private int textIndex;
	private int syncJsonIndex;
	private int copyrightsIndex;
	private int writersIndex;
	private int syncJsonTypeIndex;

	public LyricsCursor(@NonNull Cursor cursor) {
		this.cursor = cursor;
		// Android's getColumnIndex returns -1 for a column that is not in the projection; that
		// value is stored unchanged and handed to CursorUtils.
		this.idIndex = cursor.getColumnIndex(LyricsDao.LyricsColumns.id.name);
		this.textIndex = cursor.getColumnIndex(LyricsDao.LyricsColumns.text.name);
		this.syncJsonIndex = cursor.getColumnIndex(LyricsDao.LyricsColumns.syncJson.name);
		this.copyrightsIndex = cursor.getColumnIndex(LyricsDao.LyricsColumns.copyrights.name);
		this.writersIndex = cursor.getColumnIndex(LyricsDao.LyricsColumns.writers.name);
		this.syncJsonTypeIndex = cursor.getColumnIndex(LyricsDao.LyricsColumns.syncJsonType.name);
	}

	@NonNull
	@Override
	public final Object create() {
		// A new object is made on each call, so objects returned for earlier rows are not
		// overwritten as the cursor moves.
		Lyrics lyrics = new Lyrics();
		lyrics.id = CursorUtils.getString(this.cursor, this.idIndex);
		lyrics.text = CursorUtils.getString(this.cursor, this.textIndex);
		lyrics.syncJson = CursorUtils.getString(this.cursor, this.syncJsonIndex);
		lyrics.copyrights = CursorUtils.getString(this.cursor, this.copyrightsIndex);
		lyrics.writers = CursorUtils.getString(this.cursor, this.writersIndex);
		lyrics.syncJsonType = CursorUtils.getIntOrNull(this.cursor, this.syncJsonTypeIndex);
		return lyrics;
	}
}
