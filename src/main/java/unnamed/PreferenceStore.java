package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * The storage behind a PreferenceWrapper: string values and string arrays by key. Changes are
 * kept until {@link #clear()} writes them out.
 */
public interface PreferenceStore {

    /**
     * Opens the store; called once, before any other method.
     */
    void init(Context context);

    void put(String key, String value);

    /**
     * The value of the key, or defaultValue when the key is absent.
     */
    String get(String key, String defaultValue);

    void putArray(String key, String[] values);

    /**
     * The array of the key, or null when the key is absent or holds no array.
     */
    @Nullable
    String[] getArray(String key);

    boolean contains(String key);

    void remove(String key);

    /**
     * Writes the pending changes out. Despite its name it erases nothing.
     */
    void clear();
}
