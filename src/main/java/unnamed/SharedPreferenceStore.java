/*
 * Opens a private SharedPreferences file under the given name, hands out the preferences and their
 * editors, and saves edits with apply on Gingerbread and later or commit on earlier releases.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * A preference store that uses {@link android.content.SharedPreferences} for saves.
 */
public final class SharedPreferenceStore implements PreferenceStore2 {
    private final Context context;
    private final String name;
    private final SharedPreferences preferences;

    public SharedPreferenceStore(Context context, String kit) {
        if (context == null) {
            // Fails fast here, before getSharedPreferences would be called on a null context.
            throw new IllegalStateException("Cannot get directory before context has been set. Call Fabric.with() first");
        }

        this.context = context;
        this.name = kit;
        this.preferences = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Deprecated
    public SharedPreferenceStore(Kit kit) {
        // The preferences file is named after the kit's fully qualified class name.
        this(kit.context, kit.getClass().getName());
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public boolean save(SharedPreferences.Editor editor) {
        // Apply writes to disk asynchronously and returns nothing, so true only means the edit was
        // queued; commit blocks and reports whether the write succeeded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
            return true;
        }
        return editor.commit();
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
