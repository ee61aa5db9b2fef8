package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the crash SDK's obfuscated core (outside SDK that can't be had here): custom keys
 * attached to crash reports. Kept locally, sent nowhere.
 */
public final class bq {
    private final Map<String, String> keys = new LinkedHashMap<>();

    /** Sets a flag-style key. */
    public final synchronized void a(String key) {
        keys.put(key, "true");
    }

    public final synchronized void a(String key, String value) {
        keys.put(key, value);
    }
}
