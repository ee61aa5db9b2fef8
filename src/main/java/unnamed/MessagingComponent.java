package unnamed;

import android.support.annotation.NonNull;

/**
 * The application's in-app messaging: one pending message queue for all host screens.
 */
public final class MessagingComponent {

    private static final MessagingComponent INSTANCE = new MessagingComponent();

    private final InAppMessages inAppMessages = new InAppMessages();

    private MessagingComponent() {
    }

    @NonNull
    static MessagingComponent get() {
        return INSTANCE;
    }

    @NonNull
    public final InAppMessages getInAppMessages() {
        return inAppMessages;
    }
}
