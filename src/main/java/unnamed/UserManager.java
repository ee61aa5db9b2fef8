package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garlemex.core.api.sponge.UpdateUserDataService;

/**
 * The signed-in user's data as the application component hands it out.
 */
public final class UserManager {
    @NonNull
    private final Context context;

    public UserManager(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Reloads the signed-in user's data from the server (nothing when no user is signed in).
     */
    public final void refresh() {
        final UserLogged session = SessionManager2.getCurrentSession();
        if (session != null) {
            UpdateUserDataService.start(context, session.userId);
        }
    }
}
