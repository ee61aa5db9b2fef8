/*
 * Fetches the cast component from the application component once, at construction, and keeps it
 * for package callers.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public final class CastRepositoryProvider {
    @NonNull
    final CastComponent castRepository;

    public CastRepositoryProvider(@NonNull Context context) {
        this.castRepository = BaseApplication.getApplicationComponent(context).getCastComponent();
    }

}
