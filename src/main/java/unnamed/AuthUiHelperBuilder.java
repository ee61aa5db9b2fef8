package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

/**
 * Builds the {@link AuthUiHelper} of a login activity.
 */
public final class AuthUiHelperBuilder {
    @NonNull
    private final FragmentActivity activity;
    /** Told of the Google sign-in and saved-credentials results. */
    @Nullable
    public PhoneCallback listener;
    /** The sign-in form's actions. */
    @Nullable
    public SignInCallback callback;

    public AuthUiHelperBuilder(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final AuthUiHelper build() {
        return new AuthUiHelper(activity, listener, callback);
    }
}
