/*
 * Loads a named SharedPreferences file into a string map on init and answers every read from that
 * map. Each put key is recorded in changed and each removed key in removed, and clear sends both
 * sets through one editor and then empties them. The synchronized methods guard the map and sets,
 * and the array methods go through put and get.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A PreferenceStore kept in the private SharedPreferences file of the given name. Reads and
 * writes go to an in-memory copy; {@link #clear()} writes the changed and removed keys to the
 * file. Arrays are stored as JSON array strings.
 */
public final class PrefsName implements PreferenceStore {

    @NonNull
    private final String name;
    private SharedPreferences preferences;
    /**
     * Holds every value as a string; init converts non-string entries with String.valueOf, so a
     * stored boolean true reads as "true".
     */
    private final Map<String, String> values = new HashMap<>();
    private final Set<String> changed = new HashSet<>();
    private final Set<String> removed = new HashSet<>();

    public PrefsName(@NonNull String name) {
        this.name = name;
    }

    @Override
    public final synchronized void init(Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        values.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() != null) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    @Override
    public final synchronized void put(String key, String value) {
        values.put(key, value);
        changed.add(key);
        // A put after a remove cancels the pending deletion, so clear writes the key instead of
        // deleting it.
        removed.remove(key);
    }

    @Override
    public final synchronized String get(String key, String defaultValue) {
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }

    @Override
    public final void putArray(String key, String[] array) {
        // E.g. {"a", "b"} is stored as the string ["a","b"].
        JSONArray json = new JSONArray();
        for (String value : array) {
            json.put(value);
        }
        put(key, json.toString());
    }

    @Override
    @Nullable
    public final String[] getArray(String key) {
        String value = get(key, null);
        if (value == null) {
            return null;
        }
        try {
            JSONArray json = new JSONArray(value);
            String[] array = new String[json.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = json.isNull(i) ? null : json.getString(i);
            }
            return array;
        } catch (JSONException e) {
            // A value that isn't a JSON array, such as a plain "abc" stored with put, gives null.
            return null;
        }
    }

    @Override
    public final synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public final synchronized void remove(String key) {
        values.remove(key);
        // Likewise a remove drops any pending write, so the two sets never share a key.
        changed.remove(key);
        removed.add(key);
    }

    @Override
    public final synchronized void clear() {
        // preferences is null until init runs, so init must come first.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : removed) {
            editor.remove(key);
        }
        for (String key : changed) {
            editor.putString(key, values.get(key));
        }
        // apply updates the SharedPreferences in memory at once and writes to disk in the
        // background.
        editor.apply();
        changed.clear();
        removed.clear();
    }
}
