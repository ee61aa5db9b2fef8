package unnamed;

/**
 * Stand-in for the answers kit's session (obfuscated name; outside SDK that can't be had here); b
 * takes the events.
 */
public final class aw {
    public final ag b = new ag();
}
