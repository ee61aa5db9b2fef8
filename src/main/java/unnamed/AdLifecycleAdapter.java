/*
 * Empty lifecycle hooks for subclasses to override; isEnabled returns false unless overridden.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

public abstract class AdLifecycleAdapter {
	public
	void onActivityReady(@NonNull Activity activity) {
	}

	public
	void onResume() {

	}

	public
	boolean isEnabled() {
		return false;
	}
}
