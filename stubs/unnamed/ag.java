package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the answers kit's event handler (obfuscated name; outside SDK that can't be had
 * here). Events are kept in memory and sent nowhere.
 */
public final class ag {
    private final List<ay.a> events = new ArrayList<>();

    /** Queues an event; the two flags (send now, flush) are ignored here. */
    public final synchronized void a(ay.a event, boolean sendNow, boolean flush) {
        events.add(event);
    }
}
