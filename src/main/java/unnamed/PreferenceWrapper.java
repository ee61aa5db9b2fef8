/*
 * Adapts a string-keyed PreferenceStore to typed getters and setters. Every value is written as
 * its string form and parsed again on read. The getters for long, int and boolean return the
 * caller's default when parsing throws. The constructor calls init(context) on the given store, so
 * the store must be non-null and ready before any accessor runs.
 */
package unnamed;

import android.content.Context;

public abstract class PreferenceWrapper {
    public PreferenceStore store = null;

    public PreferenceWrapper(Context context, PreferenceStore handler) {
        new StringBuilder("ctr handler : ").append(handler);
        Logger.debug();
        this.store = handler;
        this.store.init(context);
    }

    public final void putLong(String key, long value) {
        store.put(key, String.valueOf(value));
    }

    public final void putString(String key, String value) {
        store.put(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        // Booleans are stored as the literal strings "true" and "false", which getBoolean compares
        // against.
        store.put(key, value ? "true" : "false");
    }

    public final void putStringArray(String key, String[] value) {
        store.putArray(key, value);
    }

    public final boolean contains(String key) {
        return store.contains(key);
    }

    public final long getLong(String key, long defaultValue) {
        try {
            // The default goes to the store in string form, so a missing key parses back to the
            // default; a stored value that is not a number, such as "abc", is logged and the
            // default is returned.
            return Long.parseLong(store.get(key, String.valueOf(defaultValue)));
        } catch (Exception e) {
            Logger.error();
            return defaultValue;
        }
    }

    public final String getString(String key, String defaultValue) {
        return store.get(key, defaultValue);
    }

    public final void clear() {
        store.clear();
    }

    public final void putInt(String key, int value) {
        store.put(key, String.valueOf(value));
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        try {
            // Anything other than exactly "true" reads as false, so a stored "TRUE" or "1" gives
            // false even when the default is true.
            return "true".equals(store
                    .get(key, defaultValue ? "true" : "false"));
        } catch (Exception e) {
            Logger.error();
            return defaultValue;
        }
    }

    public final String[] getStringArray(String key) {
        return store.getArray(key);
    }

    public final int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(store.get(key, String.valueOf(defaultValue)));
        } catch (Exception e) {
            Logger.error();
            return defaultValue;
        }
    }

    @Deprecated
    public final void clearSynchronized() {
        // Locks only this wrapper, so it orders calls with other clearSynchronized calls on the
        // same instance and with nothing else.
        synchronized (this) {
            store.clear();
        }
    }

    public final long[] getLongArray(String key) {
        String[] strings = getStringArray(key);
        if (strings == null) {
            return null;
        }
        try {
            long[] longs = new long[strings.length];
            for (int i = 0; i < strings.length; i++) {
                // One unparseable element, for example ["1", "x"], makes the whole result null
                // rather than a partial array.
                longs[i] = Long.parseLong(strings[i]);
            }
            return longs;
        } catch (Exception e) {
            Logger.error();
        }
        return null;
    }

    public final void remove(String key) {
        store.remove(key);
    }
}
