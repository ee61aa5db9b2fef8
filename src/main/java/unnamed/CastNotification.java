package unnamed;

/**
 * The cast player's notification: its listener learns when casting starts and ends.
 */
public final class CastNotification {

    private CastNotification() {
    }

    public interface Listener {
        void onCastStarted();

        void onCastDisconnected();
    }
}
