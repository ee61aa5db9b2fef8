/*
 * Tracks cursors with AutoCleaner, so a cursor whose wrapper is collected is closed on the cleanup
 * thread and any NamedCursor still open then has its name logged. PassThroughCursorCleaner
 * disables tracking, returning cursors unwrapped and untracked while keeping the same release
 * behaviour.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

public class CursorCleaner extends AutoCleaner<Cursor> {

    private Logger logger;

    public CursorCleaner(@NonNull Logger logger) {
        this.logger = logger;
    }

    public Cursor wrapCursor(@NonNull Cursor delegate) {
        // An AutoCleanableCursor is tracked as it is rather than wrapped a second time.
        final AutoCleanableCursor cursor = (delegate instanceof AutoCleanableCursor) ? (AutoCleanableCursor) delegate : new AutoCleanableCursor(delegate);
        return track(cursor);
    }

    @Override
    protected void release(Cursor resource) {
        releaseCursor(resource);
    }

    protected final void releaseCursor(Cursor cursor) {
        // The resource is the wrapper's delegate, so this applies when the delegate is itself a
        // NamedCursor.
        if (cursor instanceof NamedCursor) {
            final NamedCursor nc = (NamedCursor) cursor;
            final Logger logger = this.logger;
            // a named cursor that is still open at cleanup time gets reported
            if (!nc.isClosed()) {
                // A null name is logged as an empty string.
                logger.logDebug(nc.name == null ? "" : nc.name);
            }
        }
        // Closed whether or not it was a NamedCursor.
        IoUtils.closeQuietly(cursor);
    }

    public static final class PassThroughCursorCleaner extends CursorCleaner {

        public PassThroughCursorCleaner(@NonNull Logger logger) {
            super(logger);
        }

        @Override
        public final Cursor wrapCursor(@NonNull Cursor delegate) {
            return delegate;
        }

        @Override
        public final <V extends AutoCleaner.AutoCleanable<? extends Cursor>> V track(@NonNull V target) {
            return target;
        }

        @Override
        protected final void release(Cursor resource) {
            super.releaseCursor(resource);
        }

    }
}
