/*
 * Receives techlog events from EventBus on a background thread, turns each into a TechlogEvent and
 * passes it to a PlayerListener's log. The bus field is visible so the registering code can check
 * and register it.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forwards techlog events from the bus to the sink's log. LogManager registers it.
 */
final class TechLogSubscriber {
    @NonNull
    final EventBus eventBus;

    @NonNull
    private final NetworkInfoProvider logConfig;

    @NonNull
    private final PlayerListener logSink;

    TechLogSubscriber(@NonNull final EventBus eventBus, @NonNull final PlayerListener logSink, @NonNull final NetworkInfoProvider logConfig) {
        this.eventBus = eventBus;
        this.logSink = logSink;
        this.logConfig = logConfig;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onEventBackgroundThread(final TechlogEvent.Event event) {
        final PlayerListener sink = logSink;
        final NetworkInfoProvider config = logConfig;
        // Missing required fields are gathered into one message; only category is checked, so a
        // null category throws IllegalStateException naming mTechLogCategory.
        String missing = "";
        if (event.category == null) {
            missing = missing + " mTechLogCategory";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        // Event data, when present, is built with the network info provider; otherwise the log
        // carries null data.
        TechlogEvent e = new TechlogEvent(event.category, (event.data != null) ? event.data.build(config) : null, (byte) 0);
        sink.log(e);
    }
}
