/*
 * Builds an ordered queue of banner providers, one per recognised network name, skipping unknown
 * names, and runs them through QueuedDispatcher. Every provider reports back to this object: views
 * go to the outer listener, and onFinished defers to the dispatcher. When the queue runs out,
 * onQueueEmpty disables rules and tells the outer listener it is finished. onItemReady calls
 * startOnce on the current provider.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.List;

public final class MultiAdProvider extends QueuedDispatcher implements AdProvider.ProviderListener {
	@NonNull
	private AdProvider.ProviderListener listener;
	@NonNull
	private AdSettings rules;

	public MultiAdProvider(@NonNull Activity activity, @NonNull AdSettings rules, @NonNull List<String> networks, @NonNull AdProvider.ProviderListener listener, @NonNull PlayerListener adTargeting, @NonNull String adUnitId, @NonNull AdSettingsByType.AdSettingsType placement) {
		this.listener = listener;
		this.rules = rules;

		for (final String network : networks) {
			AdProvider p = null;
			switch (network) {
				case "smartads":
					p = new SmartBannerAd(activity, adUnitId, rules, adTargeting, this, placement);
					break;
				case "inmobi":
					p = new InMobiBannerAdapter(activity, adUnitId, rules, adTargeting, this, placement);
					break;
				default:
					break;
			}

			if (p != null) {
				// Queue order follows the networks list, and a name matching no case adds nothing.
				this.pending.add(p);
			}
		}
	}

	@Override
	public final void onFinished() {
		super.onFinished();
	}

	@Override
	public final void onViewReady(@NonNull View view) {
		this.listener.onViewReady(view);
	}

	@Override
	protected final void onQueueEmpty() {
		// Switches off the settings shared with the providers before reporting that the whole
		// chain is finished.
		this.rules.enabled = false;
		this.listener.onFinished();
	}

	@Override
	protected final void onItemReady() {
		((AdProvider) this.current).startOnce();
	}
}
