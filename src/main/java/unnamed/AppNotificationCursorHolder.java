/*
 * Bundles a notification cursor wrapper with a row position annotated as non-negative, so the two
 * travel together; closing the holder quietly closes the wrapper, which makes the holder its
 * owner.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.io.Closeable;

public final class AppNotificationCursorHolder implements Closeable {

    @NonNull
    public final AppNotificationCursorWrapper<AppNotification,
            AppNotificationCursor<AppNotification>> cursor;

    @IntRange(from = 0)
    public final int position;

    public AppNotificationCursorHolder(
            @NonNull AppNotificationCursorWrapper<AppNotification,
                    AppNotificationCursor<AppNotification>> cursor,
            int position) {
        this.cursor = cursor;
        this.position = position;
    }

    @Override
    public void close() {
        IoUtils.closeQuietly(cursor);
    }
}
