/*
 * Wraps a cursor with an optional name that CursorCleaner logs if the cursor is still open at
 * cleanup.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class NamedCursor extends CursorWrapper {

    @Nullable
    String name;

    public NamedCursor(@NonNull Cursor delegate, @Nullable String name) {
        super(delegate);
        this.name = name;
    }
}
