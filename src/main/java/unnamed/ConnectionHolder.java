/*
 * Holds one non-null HttpURLConnection in an immutable wrapper whose public final field exposes it
 * directly.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.net.HttpURLConnection;

@Deprecated
public final class ConnectionHolder {

    @NonNull
    public final HttpURLConnection connection;

    public ConnectionHolder(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }
}
