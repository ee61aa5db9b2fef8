/*
 * Wraps one GoogleApiClient connection to a single Cast device and drives it through integer
 * states, reporting every change to the optional StateListener. connect stores the receiver app id
 * and session id, moves to STATE_STARTING and connects the client. ConnectionCallbacks.onConnected
 * then issues one of two requests, depending on whether a session id is held. AppConnectCallback
 * turns the result into STATE_STARTED or STATE_ERROR. disconnect always ends in STATE_COMPLETE; a
 * started session first passes through STATE_COMPLETING and waits for an asynchronous result.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Internal class implementing the connection and communication with the Chromecast device.
 */
public class CastSession {


	static final String TAG = CastSession.class.getSimpleName();


	/**
	 * Both request paths in onConnected share this one callback, so their results are handled the
	 * same way.
	 */
	private final AppConnectCallback appConnectCallback = new AppConnectCallback();
	private StateListener listener;
	/**
	 * Written only through setState after construction, so the listener sees every change.
	 */
	private int state = CastSession.STATE_UNCONNECTED;
	private String receiverAppId;

	/**
	 * Public so the manager can hand the connected client to CastPlayer.
	 */
	public GoogleApiClient apiClient;

	final CastDevice castDevice;
	/**
	 * A null value selects the first request path in onConnected. A successful result overwrites
	 * it, and disconnect resets it to null.
	 */
	String sessionId;

	/**
	 * True from STATE_STARTING through an active session. It is false after errors, suspension,
	 * completion or before any connect.
	 */
	public final boolean isBusy() {

		return STATE_STARTING == this.state
				|| STATE_CONNECTING == this.state
				|| STATE_STARTED == this.state
				|| STATE_CONNECTED == this.state;
	}

	public final void disconnect() {

		// Calls made once teardown has begun are ignored, so each teardown reports STATE_COMPLETE
		// once.
		if (this.state != STATE_COMPLETE && this.state != STATE_COMPLETING) {
			// Only a started session issues the extra request first. The client stays connected
			// until that result arrives and is disconnected in the callback.
			if (this.state == STATE_STARTED) {
				setState(STATE_COMPLETING);
				DebugLog.debug();
				Cast.c.a(this.apiClient).setResultCallback(
						new ResultCallback<Status>() {


							/**
							 * {@inheritDoc} When the stop result comes back, disconnects the API client.
							 */
							@Override
							public void onResult(@NonNull Status status) {

								CastSession.this.apiClient.disconnect();
								CastSession.this.receiverAppId = null;
								CastSession.this.sessionId = null;
								setState(STATE_COMPLETE);


							}
						});
			} else {
				// In any other state the client is disconnected at once, and STATE_COMPLETE is
				// reported synchronously on the caller's thread.
				this.apiClient.disconnect();
				this.receiverAppId = null;
				this.sessionId = null;
				setState(STATE_COMPLETE);
			}
		}
	}

	public final boolean isSessionActive() {

		// STATE_CONNECTED does not count, because at that point the client is up but no receiver
		// result has arrived yet.
		if (this.state == STATE_STARTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only equality checks are made on these codes; their numeric order has no meaning.
	 */
	static final int STATE_UNCONNECTED = 1;
	static final int STATE_STARTING = 2;
	static final int STATE_CONNECTED = 3;
	static final int STATE_CONNECTION_ERROR = 4;
	static final int STATE_SUSPENDED = 5;
	static final int STATE_CONNECTING = 6;
	static final int STATE_STARTED = 7;
	static final int STATE_ERROR = 8;
	static final int STATE_COMPLETING = 9;
	static final int STATE_COMPLETE = 10;
	/**
	 * Notifies the listener on whatever thread called setState. The manager's listener reposts the
	 * work to the main thread.
	 */
	private void setState(int state) {

		this.state = state;
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	/**
	 * Builds the client but does not connect it. The same ConnectionCallbacks object serves as
	 * both the connected and the failure listener. The application context keeps the client from
	 * holding an Activity.
	 */
	public CastSession(Context context, CastDevice device, StateListener listener) {

		this.castDevice = device;
		this.listener = listener;
		ConnectionCallbacks connectionCallbacks = new ConnectionCallbacks();
		Cast.CastOptions.Builder builder = Cast.CastOptions.builder(device,
				new CastListener());
		this.apiClient = new GoogleApiClient.Builder(context.getApplicationContext())
				.addApi(Cast.b, builder.build())
				.addConnectionCallbacks(connectionCallbacks)
				.addOnConnectionFailedListener(connectionCallbacks).build();
	}

	/**
	 * A null sessionId makes onConnected take the first request path, and a non-null one the
	 * second.
	 */
	public final void connect(String receiverAppId, String sessionId) {

		this.receiverAppId = receiverAppId;
		this.sessionId = sessionId;
		setState(STATE_STARTING);
		this.apiClient.connect();
	}

	/**
	 * Callback for launching or joining the receiver application, issued in
	 * {@link ConnectionCallbacks#onConnected(Bundle)}.
	 */
	final class AppConnectCallback implements ResultCallback<Cast.ApplicationConnectionResult> {


		/**
		 * {@inheritDoc} On success stores the session id and marks the session as started;
		 * on failure reports the error and retries the connection for status code 15.
		 */
		@Override
		public void onResult(@NonNull Cast.ApplicationConnectionResult connectionResult) {


			try {
				if (connectionResult.getStatus().isSuccess()) {

					DebugLog.debug();

					// The manager saves this value under session-id when it handles STATE_STARTED.
					sessionId = connectionResult.a();

					DebugLog.debug();

					setState(STATE_STARTED);
				} else {
					DebugLog.debug();
					setState(STATE_ERROR);
					if (connectionResult.getStatus() != null) {
						// For status code 15 the whole sequence is repeated with the same ids,
						// moving back to STATE_STARTING after STATE_ERROR has been reported.
						if (connectionResult.getStatus().getStatusCode() == 15) {
							DebugLog.debug();
							CastSession.this.connect(receiverAppId, sessionId);
						}
					}
				}

			} catch (Exception e) {
				DebugLog.exception(e);
			}

		}
	}

	/**
	 * A listener that responds to changes in the state of a {@link CastSession}.
	 */
	public interface StateListener {
		void onStateChanged(int state);
	}

	final class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks,
			GoogleApiClient.OnConnectionFailedListener {


		/**
		 * {@inheritDoc} Launches the receiver application on the Cast device or joins an already-existing session.
		 */
		@Override
		public final void onConnected(Bundle connectionHint) {

			setState(STATE_CONNECTED);
			DebugLog.debug();

			try {
				DebugLog.debug();
				if (state == STATE_STARTED) {
					DebugLog.debug();
				} else {

					setState(STATE_CONNECTING);
					// With no session id only receiverAppId is passed; otherwise the held session
					// id is passed too.
					if (null == CastSession.this.sessionId) {
						DebugLog.debug();
						Cast.c.a(apiClient, receiverAppId).setResultCallback(appConnectCallback);

					} else {


						DebugLog.debug();
						Cast.c.b(apiClient, receiverAppId, CastSession.this.sessionId)
								.setResultCallback(appConnectCallback);
					}
				}
			} catch (IllegalStateException e) {
				// If the request throws, the error is logged and the state stays at
				// STATE_CONNECTING.
				DebugLog.exception(e);
			}
		}

		@Override
		public final void onConnectionFailed(ConnectionResult result) {

			DebugLog.debug();
			// The manager reacts to this state by disconnecting the session.
			setState(STATE_CONNECTION_ERROR);
		}

		@Override
		public final void onConnectionSuspended(int cause) {

			// No reconnect is attempted here, and STATE_SUSPENDED makes isBusy false.
			setState(STATE_SUSPENDED);
		}
	}

	final class CastListener extends Cast.Listener {


		/**
		 * {@inheritDoc} Disconnects the session.
		 */
		@Override
		public final void a() {

			// Any call to this override ends the session through the normal disconnect path.
			CastSession.this.disconnect();
		}
	}

	/**
	 * Returns the volume reported by the Cast device.
	 */
	public final double getVolume() {

		try {

			return Cast.c.b(this.apiClient);


		} catch (Exception e) {
			DebugLog.debug();
			// If we couldn't get volume from the Cast device, return 100 instead.
			return 100;
		}
	}
}
