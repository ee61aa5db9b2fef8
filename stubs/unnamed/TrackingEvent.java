// Stand-in for the social kit's client event base (outside SDK that can't be had here).
package unnamed;

import java.util.List;

/**
 * A client event of the social kit: its category, where it happened, when, and its items. Held
 * only; nothing is sent.
 */
public class TrackingEvent {
    public final String category;
    public final EventContext context;
    public final long timestamp;
    public final List<Object> items;

    public TrackingEvent(String category, EventContext context, long timestamp, List<Object> items) {
        this.category = category;
        this.context = context;
        this.timestamp = timestamp;
        this.items = items;
    }
}
