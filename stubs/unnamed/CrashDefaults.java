// Stand-in for the crash-reporting SDK's report defaults (outside SDK that can't be had here).
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class CrashDefaults {
    /** The custom keys a report starts with (none here). */
    public static final Map<String, String> CLASS_NAME = Collections.emptyMap();

    private CrashDefaults() {
    }
}
