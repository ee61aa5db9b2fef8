/*
 * Base for one ad-network provider, holding the activity, ad unit id, settings, targeting
 * listener, placement and the ProviderListener that receives its view and completion. startOnce
 * sets started on its first call and returns early on later calls; the @CallSuper annotation
 * requires overrides to call it.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.View;

public abstract class AdProvider {
	private boolean started = false;

	@NonNull
	Activity activity;
	@NonNull
	String adUnitId;
	@NonNull
	PlayerListener adTargeting;
	@NonNull
	AdSettings rules;
	@NonNull
	ProviderListener listener;
	@NonNull
	AdSettingsByType.AdSettingsType placement;

	public AdProvider(@NonNull Activity activity, @NonNull String adUnitId, @NonNull AdSettings rules, @NonNull PlayerListener adTargeting, @NonNull ProviderListener listener, @NonNull AdSettingsByType.AdSettingsType placement) {
		this.adUnitId = adUnitId;
		this.adTargeting = adTargeting;
		this.rules = rules;
		this.listener = listener;
		this.activity = activity;
		this.placement = placement;
	}

	@CallSuper
	@UiThread
	void startOnce() {
		if (started) {
			return;
		}

		started = true;
	}

	/**
	 * onViewReady hands over the ad view and onFinished reports that this provider is done;
	 * MultiAdProvider implements both for the providers it creates.
	 */
	public interface ProviderListener {
		void onViewReady(View view);

		void onFinished();
	}

}
