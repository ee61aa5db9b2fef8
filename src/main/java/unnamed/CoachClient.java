/*
 * Reads and deletes coach data through the content resolver, using URIs from CoachProviderUris.
 * getStats queries stats/<key> and maps the first row to a StatsRecord, getKeys reads the key
 * column of samples/keys into a list, and deleteOldSamples deletes through samples/old/<key>. Each
 * method turns an IllegalArgumentException from the resolver into its empty or failed result, and
 * the two queries close their cursor in finally on every path.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoachClient {
    private static final String TAG = CoachClient.class.getSimpleName();

    @NonNull
    public final CoachProviderUris uris;

    @NonNull
    public final ContentResolver contentResolver;

    public CoachClient(@NonNull Context context) {
        this(new CoachProviderUris(context), context.getContentResolver());
    }

    @VisibleForTesting
    private CoachClient(@NonNull CoachProviderUris uris, @NonNull ContentResolver contentResolver) {
        super();
        this.uris = uris;
        this.contentResolver = contentResolver;
    }

    @WorkerThread
    @Nullable
    public final StatsRecord getStats(@NonNull String key) {
        StatsRecord result;
        Uri uri = this.uris.statsUri.buildUpon().appendPath(key).build();
        Cursor cursor = null;
        try {
            cursor = this.contentResolver.query(uri, null, null, null, null);
            // A null cursor or one with no rows gives null; only the first row is mapped.
            if ((cursor != null) && (cursor.moveToFirst())) {
                result = (StatsRecord) new StatsTable.StatsCursor(cursor).read();
            } else {
                result = null;
            }
        } catch (IllegalArgumentException e) {
            // The finally block still closes the cursor before this null is returned.
            return null;
        } finally {
            try {
                CursorUtils.closeQuietly(cursor);
            } catch (IllegalArgumentException e) {
                // failures while closing are ignored
            }
        }
        return result;
    }

    @WorkerThread
    @NonNull
    public final List<String> getKeys() {
        // Remains the immutable empty list if the query returns null.
        List<String> result = Collections.emptyList();
        Uri uri = this.uris.samplesUri.buildUpon().appendPath("keys").build();
        Cursor cursor = null;
        try {
            cursor = this.contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                // columnCount holds the row count from getCount and only presizes the list.
                final int columnCount = cursor.getCount();
                final List<String> newKeys = new ArrayList<>(columnCount);
                result = newKeys;
                final int keyIndex = cursor.getColumnIndex(SamplesTable.SamplesColumns.keyColumn.name);
                while (cursor.moveToNext()) {
                    newKeys.add(cursor.getString(keyIndex));
                }
            }
        } catch (IllegalArgumentException e) {
            // Returns any keys read before the failure, or the empty list if the query itself
            // threw.
            return result;
        } finally {
            try {
                CursorUtils.closeQuietly(cursor);
            } catch (IllegalArgumentException e) {
                // failures while closing are ignored
            }
        }
        return result;
    }

    @WorkerThread
    public final boolean deleteOldSamples(@NonNull String key) {
        final Uri uri = uris.samplesUri.buildUpon()
                .appendPath("old")
                .appendPath(key)
                .build();
        // Stays -1 only when delete throws, so any delete that ran returns true, even one that
        // removed zero rows.
        int result = -1;
        try {
            result = this.contentResolver.delete(uri, null, null);
        } catch (IllegalArgumentException e) {
            // treated as a failed delete
        }
        return result >= 0;
    }
}
