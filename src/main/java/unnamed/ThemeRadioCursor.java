/*
 * Reads theme radio columns from the row an Android cursor is on and builds ThemeRadio objects
 * from it. Column indexes are looked up once in the constructor, so each getter is an indexed read
 * of the current row. Callers position the cursor first, then call create or buildItem, which copy
 * every column into a new item through populate.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class ThemeRadioCursor<T extends ThemeRadio>
        implements ObjectCreator, ThemeRadioFields {
    @NonNull
    Cursor cursor;
    private int idColumn;
    private int nameColumn;
    private int md5Column;
    private int tagsColumn;
    private int globalRankColumn;
    private int favouriteColumn;
    public ThemeRadioCursor(@NonNull Cursor cursor) {
        this.cursor = cursor;
        // getColumnIndex gives -1 for a name the cursor lacks, and that index is stored unchanged.
        this.idColumn = cursor.getColumnIndex(ThemeRadiosTable.Columns.id.name);
        this.nameColumn = cursor.getColumnIndex(ThemeRadiosTable.Columns.name.name);
        this.md5Column = cursor.getColumnIndex(ThemeRadiosTable.Columns.md5Image.name);
        this.tagsColumn = cursor.getColumnIndex(ThemeRadiosTable.Columns.tags.name);
        this.globalRankColumn = cursor.getColumnIndex(ThemeRadiosTable.Columns.globalRank.name);
        this.favouriteColumn = cursor.getColumnIndex(ThemeRadiosTable.Columns.isFavourite.name);
    }

    @NonNull
    @Override
    public Object create() {
        return buildItem();
    }

    @Nullable
    @Override
    public final String getName3() {
        return CursorUtils.getString(cursor, nameColumn);
    }

    public void populate(@NonNull T item) {
        item.mId = getId();
        item.mName = getName3();
        item.mMd5Image = getMd5Image();
        item.mTags = getTags();
        // Going through setEnabled means favourite always ends up true or false, never null.
        item.setEnabled(isFavourite());
        item.mGlobalRank = getGlobalRank();
    }

    @Override
    public final boolean isFavourite() {
        return CursorUtils.getBoolean(cursor, favouriteColumn);
    }

    @Nullable
    @Override
    public final String getMd5Image() {
        return CursorUtils.getString(cursor, md5Column);
    }


    @NonNull
    public T buildItem() {
        T item = (T) new ThemeRadio();
        populate(item);
        return item;
    }

    @Nullable
    @Override
    public final List<String> getTags() {
        // String.split drops trailing empty pieces and Arrays.asList gives a fixed-size list; rock
        // and pop joined by the separator yield [rock, pop], while an empty stored string yields
        // one empty tag.
        String value = CursorUtils.getString(cursor, tagsColumn);
        if (value == null)
            return null;
        // tags are stored joined by the U+241D separator
        return Arrays.asList(value.split("\u241D"));
    }

    @Nullable
    @Override
    public final Integer getGlobalRank() {
        return CursorUtils.getIntOrNull(cursor, globalRankColumn);
    }

    @Nullable
    public final String getId() {
        return CursorUtils.getString(cursor, idColumn);
    }

}
