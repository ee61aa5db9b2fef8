// Stand-in for the analytics kit's background timeout (outside SDK that can't be had here): when it
// runs, the app went to the background and the detector's listeners are told.
package unnamed;

public final class BackgroundTimeout implements Runnable {
    private final BackgroundDetector detector;

    public BackgroundTimeout(BackgroundDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        detector.backgroundFuture.set(null);
        for (LifecycleManager.Listener listener : detector.listeners) {
            listener.onBackground();
        }
    }
}
