// Stand-in for the analytics kit's background detector (outside SDK that can't be had here): the
// app counts as in the background once no activity resumed for a while after a pause.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundDetector {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /** The pending background timeout, if any. */
    public final AtomicReference<ScheduledFuture<?>> backgroundFuture = new AtomicReference<>();
    public final List<LifecycleManager.Listener> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean enabled = true;
    public volatile boolean inBackground = true;
}
