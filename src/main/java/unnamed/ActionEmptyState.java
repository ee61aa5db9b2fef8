package unnamed;

import android.support.annotation.NonNull;

/**
 * An empty state that also shows a description and an action: the action's label opens a path
 * (a deep link such as "/channels/mixes") through the host's {@link EmptyStateModel}.
 */
public interface ActionEmptyState extends EmptyState {
    @NonNull
    String getDescriptionKey();

    @NonNull
    String getActionKey();

    @NonNull
    String getActionPath();

    @NonNull
    EmptyStateModel getEmptyStateModel();
}
