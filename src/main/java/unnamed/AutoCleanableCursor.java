/*
 * Wraps a cursor so an AutoCleaner can track the wrapper and release its inner delegate cursor
 * once the wrapper is collected.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public final class AutoCleanableCursor extends CursorWrapper implements AutoCleaner.AutoCleanable<Cursor> {

    public AutoCleanableCursor(@NonNull Cursor delegate) {
        super(delegate);
    }

    @Override
    public final Cursor getResource() {
        // Returns the wrapped cursor rather than this wrapper, which keeps CleanerReference from
        // rejecting it.
        return super.delegate;
    }
}
