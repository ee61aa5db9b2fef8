/*
 * Builds the content URIs for the coach provider from the app's package name and lazily builds the
 * UriMatcher that maps them to codes. Codes are grouped by path: 1xx for samples, 200 for configs,
 * 300 for stats.
 */
package unnamed;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class CoachProviderUris {

    @NonNull
    private final String authority;

    @NonNull
    private final Uri baseUri;

    @NonNull
    public final Uri samplesUri;

    @NonNull
    public final Uri configsUri;

    @NonNull
    final Uri statsUri;

    @Nullable
    private volatile UriMatcher uriMatcher;

    public CoachProviderUris(@NonNull Context context) {
        // Appending .coach.provider to the package name gives each app embedding this code its own
        // authority.
        authority = context.getPackageName() + ".coach.provider";
        baseUri = Uri.parse("content://" + authority);
        samplesUri = baseUri.buildUpon().appendEncodedPath("samples").build();
        configsUri = baseUri.buildUpon().appendEncodedPath("configs").build();
        statsUri = baseUri.buildUpon().appendEncodedPath("stats").build();
    }

    @NonNull
    public final UriMatcher getUriMatcher() {
        // Double-checked locking: volatile makes a matcher built on one thread fully visible to
        // others, and the second check under the lock builds it only once.
        UriMatcher value = this.uriMatcher;
        if (value == null) {
            synchronized (this) {
                value = this.uriMatcher;
                if (value == null) {
                    value = new UriMatcher(UriMatcher.NO_MATCH);
                    value.addURI(this.authority, "samples", 100);
                    value.addURI(this.authority, "samples/keys", 101);
                    // The wildcard matches one segment, the key appended by deleteOldSamples.
                    value.addURI(this.authority, "samples/old/*", 102);
                    value.addURI(this.authority, "configs", 200);
                    // Matches the single key segment that getStats appends.
                    value.addURI(this.authority, "stats/*", 300);
                    this.uriMatcher = value;
                }
            }
        }
        return value;
    }
}
