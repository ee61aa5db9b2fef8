package unnamed;

import android.support.annotation.NonNull;

/** The login answer as parsed by UserDataParser (never null: an empty answer is a blank UserData). */
public final class UserDataWrapper {
    @NonNull
    public final UserData data;

    public UserDataWrapper(@NonNull UserData data) {
        this.data = data;
    }
}
