package unnamed;

import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * Handles the intent a screen was started with, or a new intent it receives.
 */
public interface IntentHandler {
    void handle(@Nullable Intent intent);
}
