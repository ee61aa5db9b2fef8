package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

/**
 * The base provider interface.
 * <p/>
 * A provider is started before use and stopped afterwards; it hands its results and errors
 * back through a {@link Callback}.
 */
public interface DataProvider {
	/**
	 * Stops the provider and drops its pending callbacks.
	 */
	void stop2();

	/**
	 * Start the provider resources so it can be used.
	 */
	void start2();

	/**
	 * BaseProvider posts both methods through a main-looper Handler and removes the callback
	 * first, so each registered callback gets at most one of them.
	 */
	interface Callback<T> {
		/**
		 * Notify the caller observers with the data returned by the Provider's implementation.
		 *
		 * @param t The data model returned by the provider.
		 */
		@UiThread
		void onSuccess(@NonNull T t);

		/**
		 * Notify the caller observers with the error the provider implementation fired.
		 *
		 * @param error The error returned by the provider.
		 */
		@UiThread
		void onError(@NonNull RequestResult error);
	}
}
