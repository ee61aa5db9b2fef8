package unnamed;

import android.support.annotation.NonNull;

import java.util.Set;

import io.reactivex.functions.Function;

/**
 * Turns each change of the observed tables into a new read of the track of the given key.
 */
final class TrackQueryFunction implements Function<Set<String>, String> {

    @NonNull
    private final String key;

    TrackQueryFunction(@NonNull String key) {
        this.key = key;
    }

    @Override
    public final String apply(@NonNull Set<String> changedTables) {
        return key;
    }
}
