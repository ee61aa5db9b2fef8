package unnamed;

import android.support.annotation.NonNull;

import java.util.Vector;

/**
 * A worker thread of the legacy request queue. It runs the queued {@link LegacyApiRequest} one at a
 * time, in order, trying each up to {@link #MAX_ATTEMPTS} times. The ONLINE worker connects; the
 * OFFLINE worker runs only the requests that allow offline use.
 */
@Deprecated
final class RequestWorker extends Thread {
    static final int ONLINE = 0;
    static final int OFFLINE = 1;
    /** A request whose attempts reach this count is not tried again. */
    static final int MAX_ATTEMPTS = 3;

    /** The waiting requests; the head is the one being run. */
    final Vector<LegacyApiRequest> queue = new Vector<>();
    private final int mode;

    RequestWorker(int mode) {
        this.mode = mode;
    }

    /**
     * Appends the request and wakes the worker.
     */
    final void enqueue(int method, @NonNull LegacyApiRequest request) {
        synchronized (queue) {
            queue.addElement(request);
            queue.notifyAll();
        }
    }

    @Override
    public final void run() {
        while (!isInterrupted()) {
            LegacyApiRequest request;
            synchronized (queue) {
                while (queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                request = queue.firstElement();
            }

            boolean done = request.cancelled;
            if (!done) {
                if (request.doRequest(mode == OFFLINE)) {
                    done = true;
                    request.waitForQueueDrain();
                } else if (++request.attempts >= MAX_ATTEMPTS) {
                    done = true;
                    if (mode == ONLINE) {
                        LoginManager.onRequestError(request);
                    } else {
                        LoginManager.onRequestFailed(request);
                    }
                }
            }

            if (done) {
                synchronized (queue) {
                    queue.removeElement(request);
                }
            }
        }
    }
}
