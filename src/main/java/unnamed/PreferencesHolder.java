/*
 * Immutable pairing of a version number with a SharedPreferences instance, exposed as public final
 * fields.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferencesHolder {
   public final int version;
   public final SharedPreferences preferences;

   public PreferencesHolder(int version, SharedPreferences preferences) {
      this.version = version;
      this.preferences = preferences;
   }
}
