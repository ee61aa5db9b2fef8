package unnamed;

import android.content.SharedPreferences;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * A store of SharedPreferences: read them, edit them, save an edit.
 */
public interface PreferenceStore2 {
    SharedPreferences getPreferences();

    SharedPreferences.Editor edit();

    boolean save(SharedPreferences.Editor editor);
}
