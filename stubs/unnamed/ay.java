package unnamed;

import java.util.Map;

/**
 * Stand-in for the answers kit's session event (obfuscated name; outside SDK that can't be had
 * here): a is its builder, b its type.
 */
public final class ay {

    public enum b {
        CUSTOM
    }

    public static final class a {
        public final b type;
        /** Custom event name. */
        public String d;
        /** Custom attributes. */
        public Map<String, Object> e;

        public a(b type) {
            this.type = type;
        }
    }
}
