package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the answers kit's event attributes (obfuscated name; outside SDK that can't be had
 * here): a validates, b holds the attributes.
 */
public final class ad {
    public final af a = new af(20, 100);
    public final Map<String, Object> b = new HashMap<>();
}
