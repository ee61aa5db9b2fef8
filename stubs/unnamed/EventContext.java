// Stand-in for the social kit's event namespace (outside SDK that can't be had here).
package unnamed;

/**
 * Where a {@link TrackingEvent} happened (client, page, section, component, element, action).
 */
public final class EventContext {
}
