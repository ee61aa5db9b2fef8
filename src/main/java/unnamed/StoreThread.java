package unnamed;

/**
 * Loads the tracking store off the main thread.
 */
final class StoreThread extends Thread {
    private final TrackingStore store;

    StoreThread(TrackingStore store) {
        super("TrackingStore");
        this.store = store;
    }

    @Override
    public final void run() {
        store.load();
    }
}
