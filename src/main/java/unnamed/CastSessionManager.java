/*
 * Owns the MediaRouter discovery callback, at most one CastSession and an optional CastPlayer, and
 * turns session state codes into CastCallbacks events. initialize must run first: it stores the
 * application context, gets the router, builds a selector for applicationId and registers
 * routeCallback. Selecting a Cast route creates a CastSession and saves its route id, and
 * STATE_STARTED saves the session id, so a stored session can later be found again through
 * canRecoverSession and onRouteAdded. reconnectionStatus tracks that recovery (1 waiting for the
 * route, 2 route selected, 3 route confirmed, 4 ended). ReconnectTask shows a progress dialog
 * while it waits.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.text.TextUtils;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Manages media route discovery, the Chromecast session state and the recovery of a stored session.
 */
public class CastSessionManager {


	public static final String TAG = CastSessionManager.class.getSimpleName();

	/**
	 * Application context set by initialize. Every preference call uses it, so it must be set
	 * first.
	 */
	public Context context;
	/**
	 * Guards remoteSession only.
	 */
	private final Object lock = new Object();
	@NonNull
	private CastCallbacks stateReporter = new CastCallbacks.NoOpCastCallbacks();
	@Nullable
	private CastPlayer remoteSession;
	private CharSequence progressMessage;

	/**
	 * Used to run all session state handling on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private CharSequence cancelButtonText;

	@NonNull
	public String applicationId;
	public int reconnectionStatus;
	public CastSession castSession;
	public MediaRouteSelector mediaRouteSelector;
	public MediaRouter.RouteInfo selectedRoute;
	public MediaRouter mediaRouter;
	private CastSession.StateListener sessionListener;
	public ReconnectTask reconnectTask;
	public MediaRouter.Callback routeCallback = new MediaRouter.Callback() {


		/**
		 * {@inheritDoc} While a reconnection is pending, looks for the previously stored route
		 * (falling back to the added one) and selects it if it belongs to a Cast device.
		 */
		@Override
		public final void onRouteAdded(MediaRouter router, @NonNull MediaRouter.RouteInfo route) {

			super.onRouteAdded(router, route);
			// Acts only while a recovery is pending. The added route is used unless both ids are
			// stored and a known route matches the stored route id.
			if (CastSessionManager.this.reconnectionStatus == 1) {
				String routeId = CastPreferences.getPreference(context, "route-id");
				String sessionId = CastPreferences.getPreference(context, "session-id");
				List<MediaRouter.RouteInfo> routes = mediaRouter.getRoutes();
				if (routes != null && !TextUtils.isEmpty(routeId) && !TextUtils
						.isEmpty(sessionId)) {
					for (MediaRouter.RouteInfo r : routes) {
						if (routeId.equals(r.getId())) {
							route = r;
							break;
						}
					}
				}
				// A route that carries no CastDevice is skipped and the status stays at 1, so a
				// later route can still be tried.
				CastDevice device = CastDevice.getFromBundle(route.getExtras());
				if (null != device) {

					DebugLog.debug();
					CastSessionManager.this.reconnectionStatus = 2;
					mediaRouter.selectRoute(route);
				}
			}
		}


		/**
		 * {@inheritDoc} On route selection, creates the CastSession and sets the appropriate state.
		 */
		@Override
		public final void onRouteSelected(MediaRouter router, @NonNull MediaRouter.RouteInfo route) {

			super.onRouteSelected(router, route);
			// Any running ReconnectTask is cancelled and the status is set to 4 before the new
			// route is handled.
			cancelReconnect();
			selectedRoute = route;
			CastDevice device = CastDevice.getFromBundle(route.getExtras());

			if (castSession != null) {
				// Reselecting the same device while its session is starting, connecting or active
				// keeps that session. Otherwise the old session is disconnected before it is
				// replaced.
				if (castSession.castDevice.equals(device) && castSession.isBusy()) {

					return;
				}
				castSession.disconnect();
			}
			// A route without a CastDevice saves no route id and reports nothing.
			if (null != device) {
				// The new session starts at STATE_UNCONNECTED. This class never calls its connect
				// method.
				castSession = new CastSession(context, device, sessionListener);
				String routeId = route.getId();

				DebugLog.info();
				// The route id is saved now, but the session id only when STATE_STARTED is
				// handled, and canRecoverSession needs both.
				CastPreferences.setPreference(context, "route-id", routeId);
				reportState(CastCallbacks.CastState.CAST_STATE_ROUTE_SELECTED);
			}
		}

		/**
		 * {@inheritDoc} On route unselection, clears the stored session and disconnects.
		 */
		@Override
		public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {

			super.onRouteUnselected(router, route);
			endSession();
		}


	};

	public final void endSession() {

		// Stored ids are cleared first so this session cannot be recovered later. The disconnect
		// then leads to STATE_COMPLETE, whose handler calls tearDown.
		clearStoredSession();
		if (null != castSession) {
			castSession.disconnect();
		}
	}


	/**
	 * Checks whether a stored session may be recovered.
	 *
	 * @return False while a reconnection is in progress or when no session and route ids are stored, true otherwise.
	 */
	public final boolean canRecoverSession(Context context) {

		DebugLog.debug();
		if (2 == this.reconnectionStatus) {

			return false;
		} else {
			String sessionId = CastPreferences.getPreference(context, "session-id");
			String routeId = CastPreferences.getPreference(context, "route-id");
			// For example, a stored session-id with a removed route-id gives false.
			if (null == sessionId || null == routeId) {
				DebugLog.debug();
				return false;
			}


			DebugLog.debug();
			return true;
		}
	}

	/**
	 * Waits for a session to reconnect while showing a progress dialog, and tears the session
	 * down when the timeout runs out.
	 */
	public final class ReconnectTask extends AsyncTask<Void, Integer, Integer> {


		/**
		 * Held weakly so the task does not keep an Activity alive. onPostExecute does nothing once
		 * the reference is cleared.
		 */
		private final WeakReference<Context> contextRef;

		/**
		 * doInBackground returns resultConnected when the timeout runs out, and onPostExecute
		 * treats that value as the cue to tear down.
		 */
		private final int resultCancelled = 1;

		private final int resultConnected = 2;


		private long timeoutMillis = 5000;

		/**
		 * The constructor always sets this to true. It gates both showing and dismissing the
		 * dialog.
		 */
		private boolean dismissOnFinish = true;

		private ProgressDialog progressDialog;

		@Override
		protected final void onPreExecute() {

			Context context = contextRef.get();

			// No dialog is shown for a missing context or a finishing Activity. progressDialog
			// then stays null, and each dismiss path checks for that.
			if (this.dismissOnFinish && context != null
					&& !((context instanceof Activity) && ((Activity) context).isFinishing())) {
				ProgressDialog dialog = new ProgressDialog(context);
				this.progressDialog = dialog;
				dialog.setMessage(progressMessage);
				dialog.setIndeterminate(true);
				dialog.setCancelable(true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(@NonNull DialogInterface dialog) {
						// When a recovery is at stage 1, 2 or 3, stored ids are cleared and the
						// session is disconnected, or routing is torn down if there is no session.
						if (reconnectionStatus == 1 ||
								reconnectionStatus == 2 ||
								reconnectionStatus == 3) {
							clearStoredSession();
							if (null != castSession) {
								castSession.disconnect();
							} else {
								tearDown();
							}
						}
						reconnectionStatus = 4;
						dismissDialog();
						// This goes through the manager's reconnectTask field, so it acts on this
						// task only if that field holds it.
						reconnectTask.cancel(true);
					}
				});
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialog, int which) {
						// Does the same cleanup as the cancel listener. The progressDialog.cancel
						// call below then also fires that listener, which sees status 4 and skips
						// the cleanup.
						if (reconnectionStatus == 1 ||
								reconnectionStatus == 2 ||
								reconnectionStatus == 3) {
							clearStoredSession();
							if (null != castSession) {
								castSession.disconnect();
							} else {
								tearDown();
							}
						}
						reconnectionStatus = 4;
						if (progressDialog != null) {
							progressDialog.cancel();
						}
						reconnectTask.cancel(true);
					}
				};
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelButtonText, listener);
				// If show throws, the error is logged and the task still runs.
				try {
					this.progressDialog.show();
				} catch (Exception e) {
					DebugLog.error();
				}
			}
		}


		@Override
		protected final Integer doInBackground(Void... params) {

			long pollStartTime = SystemClock.elapsedRealtime();
			// Polls about once a second for up to timeoutMillis. With 5000 ms and no active
			// session, about five sleeps pass and resultConnected is returned.
			while (SystemClock.elapsedRealtime() < pollStartTime + this.timeoutMillis) {
				if (reconnectTask.isCancelled()) {
					this.dismissDialog();
					return this.resultCancelled;
				}
				CastSession session = castSession;
				// Once the session is active the task cancels itself and loops. The next pass sees
				// the cancellation and returns resultCancelled, so onCancelled runs instead of
				// onPostExecute and the session is kept.
				if (null != session && session
						.isSessionActive()) {
					this.cancel(true);
					continue;
				}


				try {
					// An interrupt from cancel(true) only cuts the sleep short, and the loop then
					// re-checks for cancellation.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// Noop.
				}
			}

			return this.resultConnected;
		}

		private void dismissDialog() {

			try {
				if (this.progressDialog != null) {
					if (this.progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				DebugLog.exception(e);
			}
		}

		@Override
		protected final void onPostExecute(Integer integer) {

			try {
				if (contextRef.get() == null) {
					return;
				}
				if (dismissOnFinish) {
					dismissDialog();
				}
				// Only the timeout result tears the session down; a null result is ignored.
				if (integer != null && integer == resultConnected) {

					clearStoredSession();
					if (null != castSession) {
						castSession.disconnect();
					} else {
						tearDown();
					}
				}
			} catch (Exception e) {
				DebugLog.exception(e);
			}
		}

		@Override
		protected final void onCancelled() {

			// On cancellation only the dialog is closed, and the session is left as it is.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			super.onCancelled();
		}

		/**
		 * Fixes the timeout at 5000 ms.
		 */
		public ReconnectTask(Context context) {

			contextRef = new WeakReference<>(context);
			dismissOnFinish = true;
			timeoutMillis = 5000;
		}
	}

	public CastSessionManager(@NonNull String applicationId) {

		// Built here so that every CastSession created in onRouteSelected reports to it.
		sessionListener = new CastSession.StateListener() {


			/**
			 * {@inheritDoc} Handles the state change on the main thread.
			 */
			@Override
			public void onStateChanged(final int state) {

				// By the time this runs, tearDown may already have cleared castSession, which is
				// why it is checked for null first.
				handler.post(new Runnable() {
					@Override
					public void run() {

						if (null == castSession) {
							return;
						}
						// States with no case here, such as STATE_CONNECTED and STATE_SUSPENDED,
						// produce no report.
						switch (state) {
							case CastSession.STATE_CONNECTING:
								reportState(CastCallbacks.CastState.CAST_STATE_CONNECTING);
								break;
							case CastSession.STATE_STARTED:
								// Is this really a reconnection?
								CastPreferences.setPreference(context, "session-id",
										castSession.sessionId);
								// During recovery, a start is accepted only if the stored route is
								// still among the router's routes. If found, the status moves to
								// 3. If missing, everything is cleared, the status is set to 4,
								// and the break skips the CONNECTED report.
								if (2 == reconnectionStatus) {
									DebugLog.debug();
									List<MediaRouter.RouteInfo> routes = mediaRouter.getRoutes();
									if (routes != null) {
										String routeId = CastPreferences.getPreference(context, "route-id");
										boolean routeFound = false;
										for (MediaRouter.RouteInfo r : routes) {
											if (r.getId().equals(routeId)) {

												DebugLog.debug();
												routeFound = true;
												reconnectionStatus = 3;
												break;
											}
										}

										// If the route has disappeared for some reason, abort mission.
										if (!routeFound) {
											DebugLog.debug();
											clearStoredSession();
											if (null != castSession) {
												castSession.disconnect();
											} else {
												tearDown();
											}
											reconnectionStatus = 4;
											break;
										}
									}
								}
								reportState(CastCallbacks.CastState.CAST_STATE_CONNECTED);
								break;
							case CastSession.STATE_COMPLETING:
								synchronized (lock) {
									// Taken under lock because getRemoteSession and
									// startRemoteSession also use remoteSession.
									if (remoteSession != null) {
										remoteSession.clearPosition();
									}
								}
								reportState(CastCallbacks.CastState.CAST_STATE_DISCONNECTING);
								break;
							case CastSession.STATE_COMPLETE:
								// tearDown clears castSession and reselects the default route.
								// Dropping remoteSession lets startRemoteSession create a new
								// player later.
								tearDown();
								synchronized (lock) {
									remoteSession = null;
								}
								reportState(CastCallbacks.CastState.CAST_STATE_DISCONNECTED);
								break;
							case CastSession.STATE_ERROR:
								// Clears the stored ids so a failed session is not offered for
								// recovery, then disconnects, which leads to STATE_COMPLETE.
								clearStoredSession();
								castSession.disconnect();
								break;
							case CastSession.STATE_CONNECTION_ERROR: {

								MediaRouter.RouteInfo defaultRoute = getDefaultRoute();
								MediaRouter.RouteInfo selectedRoute = getSelectedRoute();
								// onStateReset is sent only while a non-default route is selected.
								// The disconnect below runs either way.
								if (null != selectedRoute && !selectedRoute.equals(
										defaultRoute)) {
									stateReporter.onStateReset();
								}


								castSession.disconnect();
							}
						}
					}
				});
			}
		};
		this.applicationId = applicationId;
	}

	/**
	 * Reports the state of the Chromecast connection back to the callbacks.
	 *
	 * @param state Chromecast's state
	 */
	private void reportState(CastCallbacks.CastState state) {

		// The device name is read at report time, so after tearDown it is the placeholder text.
		stateReporter.onStateChanged(state, this.getDeviceName());
	}

	/**
	 * Tears down the session cleanly.
	 */
	private void tearDown() {

		// Steps in order: stop recovery, detach the media session, move the selection back to the
		// default route if ours is still selected, then drop the references. mediaRouter must
		// already be set by initialize.
		cancelReconnect();

		mediaRouter.setMediaSessionCompat(null);
		MediaRouter.RouteInfo defRouteInfo = getDefaultRoute();
		if (selectedRoute != null) {
			if (selectedRoute.isSelected() && defRouteInfo != null) {
				defRouteInfo.select();
			}
		}

		selectedRoute = null;

		castSession = null;
	}

	private void clearStoredSession() {

		DebugLog.debug();
		// Passing null removes both keys, which makes canRecoverSession return false.
		CastPreferences.setPreference(context, "session-id", null);
		CastPreferences.setPreference(context, "route-id", null);
	}

	private void cancelReconnect() {

		DebugLog.debug();
		if (null != this.reconnectTask) {
			if (!this.reconnectTask.isCancelled()) {
				this.reconnectTask.cancel(true);
			}
		}
		// The status becomes 4 even when no task exists, which stops any pending route-based
		// recovery in onRouteAdded.
		this.reconnectionStatus = 4;
	}

	public final boolean initialize(@NonNull Context context, @Nullable CastCallbacks callbacks,
			CharSequence progress, CharSequence button) {

		DebugLog.debug();
		// Reports DISCONNECTED to any earlier callbacks and swaps in the no-op, so a repeated
		// initialize does not keep old callbacks.
		this.reset();
		this.context = context.getApplicationContext();


		try {

			this.mediaRouter = MediaRouter.getInstance(this.context);
		} catch (NoClassDefFoundError | Exception e) {
			// If the router class is missing or getting the router fails, the method returns false
			// before callbacks, messages or the selector are stored.
			ErrorReporter.report(e);

			return false;
		}

		// A null callbacks argument keeps the no-op set by reset.
		this.stateReporter = callbacks == null ? this.stateReporter : callbacks;

		this.progressMessage = progress;
		this.cancelButtonText = button;

		// Build a route selector for the receiver application.
		this.mediaRouteSelector = new MediaRouteSelector.Builder()
				.addControlCategory(
						CastMediaControlIntent.a(applicationId)).build();


		// Discovery is requested, so onRouteAdded fires as matching routes appear.
		this.registerCallback();
		return true;
	}


	public final void reset() {

		reportState(CastCallbacks.CastState.CAST_STATE_DISCONNECTED);
		stateReporter = new CastCallbacks.NoOpCastCallbacks();
	}



	/**
	 * May be null. It is set only by startRemoteSession and cleared on STATE_COMPLETE.
	 */
	public final CastPlayer getRemoteSession() {

		synchronized (this.lock) {
			return this.remoteSession;
		}
	}

	/**
	 * Returns the currently selected route, or null if it can't be determined.
	 */
	@Nullable
	public final MediaRouter.RouteInfo getSelectedRoute() {

		try {

			return this.mediaRouter == null ? null : this.mediaRouter.getSelectedRoute();
		} catch (IllegalStateException e) {
			DebugLog.warn();
			return null;
		}
	}

	@Nullable
	public final MediaRouter.RouteInfo getDefaultRoute() {

		try {

			return this.mediaRouter == null ? null : this.mediaRouter.getDefaultRoute();
		} catch (IllegalStateException e) {
			DebugLog.warn();
			return null;
		}
	}

	/**
	 * Returns the user-friendly name of the device currently in use.
	 */
	@NonNull
	public final String getDeviceName() {

		if (null == this.castSession) {
			return "Unavailable or unknown Device";
		} else {
			return this.castSession.castDevice.c;
		}
	}

	/**
	 * Determines if we're glued to a Cast device.
	 */
	public final boolean isConnected() {


		return this.castSession != null && this.castSession.isSessionActive();
	}


	/**
	 * Registers our callback with the media router.
	 */
	public final void registerCallback() {

		// Needs mediaRouter and mediaRouteSelector, so it only works after a successful
		// initialize.
		this.mediaRouter.addCallback(this.mediaRouteSelector, this.routeCallback,
				MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
	}

	public final boolean startRemoteSession() {

		synchronized (this.lock) {


			// Creates at most one player per active session. For example, a second call after a
			// success returns false until STATE_COMPLETE clears remoteSession.
			if (this.isConnected() && this.remoteSession == null) {
				this.remoteSession = new CastPlayer(this.castSession.apiClient);
				return true;
			} else {
				return false;
			}
		}
	}
}
