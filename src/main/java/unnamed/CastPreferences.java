/*
 * Reads and writes string values in the app's default shared preferences, which the session
 * manager uses to remember the route and session ids between runs. Storing null removes the key
 * instead of writing a value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class CastPreferences {


	public static String getPreference(Context context, String key) {

		// The result is null when the key was never set or was removed.
		String pref = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key, null);
		return pref;
	}

	public static void setPreference(Context context, String key,
			String val) {

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (null == val) {
			preferences
					.edit()
					.remove(key)
					.apply();
		} else {
			preferences
					.edit()
					.putString(key, val)
					.apply();
		}
	}

}
