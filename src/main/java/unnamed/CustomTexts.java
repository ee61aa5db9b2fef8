package unnamed;

import android.support.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The texts the login answer ("CUSTOM_TEXTS") gives for the user's offer, by key. Each update
 * replaces the whole set; a null object empties it.
 */
public final class CustomTexts {
    private final Map<String, String> texts = new ConcurrentHashMap<>();

    public final void update(@Nullable JSONObject json) {
        texts.clear();
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            texts.put(key, json.optString(key));
        }
    }
}
