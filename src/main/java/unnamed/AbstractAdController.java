/*
 * Base for ad controllers that hold load limits and an enabled flag taken from an AdLoadConfig and
 * react to player events. The constructor registers each instance on the default EventBus, so
 * main-thread PlayerEvents reach onEventMainThread. While active, that method sends type 1 to
 * onTrackCleared and type 4 to onTrackSet, empty hooks for subclasses to override. Only the active
 * flag is read and written under the instance lock.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractAdController {
	protected static final String simpleName = AbstractAdController.class.getSimpleName();
	protected final AdControllerListener listener;
	protected int limit;
	protected int remaining = 1;
	protected long timeoutMs;
	protected boolean loading = false;
	protected long lastRequestTime = 0;
	protected int step = 1;
	protected int shownCount = 0;
	protected PlayerItem playable;
	private boolean active;

	public AbstractAdController(AdControllerListener listener, @NonNull AdLoadConfig rules) {
		this.listener = listener;
		limit = rules.getMaxAttempts();
		timeoutMs = rules.getTimeoutMillis();
		active = rules.isEnabled();
		remaining = rules.getMaxCount();
		EventBus.getDefault().register(this);
	}

	/**
	 * Overwrites the four values in place, so the controller keeps its EventBus registration;
	 * remaining restarts at the config's max count.
	 */
	public void updateConfig(@NonNull AdLoadConfig rules) {
		limit = rules.getMaxAttempts();
		timeoutMs = rules.getTimeoutMillis();
		active = rules.isEnabled();
		remaining = rules.getMaxCount();
	}

	/**
	 * Clears loading and refills remaining from limit.
	 */
	public void reset() {
		loading = false;
		remaining = limit;
	}

	public abstract boolean isReady();

	protected void onTrackSet(PlayerItem track) {
	}

	protected void onTrackCleared(PlayerItem track) {
	}

	public final boolean isActive() {
		synchronized (this) {
			return active;
		}
	}

	/**
	 * Returns false when either listener or playable is unset; otherwise returns
	 * listener.showAd(), which for AudioAdManager also starts the cached ad.
	 */
	protected final boolean isListenerReady() {
		if (listener != null && playable != null) {
			playable.getId();
			return listener.showAd();
		}
		return false;
	}

	public final void setActive(boolean active) {
		synchronized (this) {
			this.active = active;
		}

	}

	public final int getShownCount() {
		return shownCount;
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PlayerEvent event) {
		if (isActive()) {
			switch (event.type) {
				case 1:
					onTrackCleared(event.track);
					break;
				case 4:
					onTrackSet(event.track);
					break;
				default:
					break;
				case 5:
					break;
			}
		}
	}

	public interface AdControllerListener {
		/**
		 * @return true if an ad is being shown
		 */
		boolean showAd();

		void trackAdImpression();

		void preloadAd();
	}
}
