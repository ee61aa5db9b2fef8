package unnamed;

import android.support.annotation.NonNull;

/**
 * Host of an empty-state row: its action button or link opens the given URL or deep link.
 */
public interface EmptyStateModel {

    void openUrl(@NonNull String url);
}
