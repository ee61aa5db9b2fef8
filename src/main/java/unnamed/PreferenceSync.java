package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.Single;

/**
 * Saves the session state objects into the preferences and reads them back.
 */
public interface PreferenceSync {

    /** Saves one state object (written out when the preferences are flushed). */
    void sync(@NonNull Object state);

    /** Reads every saved state object back, off the calling thread. */
    @NonNull
    Single<StoredUserState> getSync();
}
