/*
 * Task enqueued by LoadErrorCallback after a track-load error; running it has no effect.
 */
package unnamed;

final class LoadErrorRunnable implements Runnable {

    final LoadErrorCallback callback;

    LoadErrorRunnable(LoadErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
    }
}
