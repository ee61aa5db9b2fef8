package unnamed;

import android.support.annotation.NonNull;

/**
 * Sends the queued onboarding events (the user's choices) to the server through the log
 * manager, and runs a callback once they are sent.
 */
public final class OnboardingEventSender {

    @NonNull
    private final PlayerListener playerListener;

    public OnboardingEventSender(@NonNull PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /** Sends the onboarding queue; onSent runs when the batch is sent (nothing is sent offline). */
    public void send(@NonNull final Runnable onSent) {
        playerListener.onEvent2(new LogEvent() {
            @Override
            public void dispatch() {
                onSent.run();
            }
        });
    }
}
