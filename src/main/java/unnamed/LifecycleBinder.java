/*
 * Keeps one visibility flag in step across settings, a tracker, actions and an owning controller.
 * The constructor seeds the owner and tracker from the settings and installs a listener. When the
 * listener becomes visible, it waits for the data source and then sends true to all four. A failed
 * load only switches the owner back to hidden. Becoming hidden sends false at once.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class LifecycleBinder {

	public LifecycleBinder(
			@NonNull final VisibilitySettings settings,
			@NonNull final VisibilityController owner,
			@NonNull final DataSource dataSource,
			@NonNull final VisibilityTracker tracker, @NonNull final VisibilityActions actions) {

		owner.setVisible(settings.isVisible());
		owner.setListener(
				new LifecycleListener(
						dataSource,
						settings,
						owner,
						tracker,
						actions));
		tracker.setVisible(settings.isVisible());
	}

	static final class LifecycleListener
			implements VisibilityController.Listener {

		private final DataSource dataSource;
		private final VisibilitySettings settings;
		VisibilityController owner;
		private VisibilityTracker tracker;
		private VisibilityActions actions;

		LifecycleListener(
				@NonNull final DataSource dataSource,
				@NonNull final VisibilitySettings settings,
				@NonNull final VisibilityController owner,
				@NonNull final VisibilityTracker tracker,
				@NonNull final VisibilityActions actions) {

			this.dataSource = dataSource;
			this.settings = settings;
			this.owner = owner;
			this.tracker = tracker;
			this.actions = actions;
		}

		/** {@inheritDoc} */
		@Override
		public final void onVisibilityChanged(final boolean visible) {
			if (visible) {
				// Only notify the visible state once the data is ready.
				dataSource.load(new DataSource.Callback() {
					@Override
					public final void onReady() {
						LifecycleListener.this.notifyState(true);
					}

					@Override
					public final void onFailed() {
						// On failure the settings, tracker and actions are left as they were; only
						// the owner is reset.
						LifecycleListener.this.owner.setVisible(false);
					}
				});

			} else {
				notifyState(false);
			}
		}

		/**
		 * The settings are written first, then the same value is pushed to the tracker, the
		 * actions and the owner.
		 */
		final void notifyState(boolean visible) {
			settings.setVisible(visible);
			tracker.setVisible(visible);
			actions.setVisible(visible);
			owner.setVisible(visible);
		}
	}
}
