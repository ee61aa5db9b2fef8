package unnamed;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Usage events of the app: a tag, with or without properties (implemented by UsageTracker).
 */
public interface UsageEventLogger {
    void logEvent(String tagName);

    void logEvent(String tagName, @Nullable JSONObject props);
}
