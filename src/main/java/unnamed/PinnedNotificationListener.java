package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.data.model.appnotification.Action;

/**
 * Told when a button of a pinned notification is tapped, with the action that button runs.
 */
public interface PinnedNotificationListener {

    void onActionClicked(@NonNull Action action);
}
