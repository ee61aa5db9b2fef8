// Stand-in for the audio-fingerprint (song recognition) SDK client (outside SDK that can't be had
// here). It listens to nothing and recognises no song, so it never posts a FingerprintResultEvent.
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class FingerprintClient {

    /** The SDK's settings (account, host), as the app container holds them. */
    public static final class Config {
    }

    private FingerprintClient() {
    }

    @NonNull
    public static FingerprintClient create(@NonNull Context context, @Nullable Config config) {
        return new FingerprintClient();
    }

    /** Starts listening to the stream of the given id. */
    public void start(@Nullable String streamId) {
    }

    public void stop() {
    }
}
