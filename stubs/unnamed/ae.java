package unnamed;

/**
 * Stand-in for the answers kit's event base (obfuscated name; outside SDK that can't be had here):
 * b holds the event's attributes.
 */
public abstract class ae {
    public final ad b = new ad();
}
