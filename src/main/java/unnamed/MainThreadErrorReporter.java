/*
 * Turns each reported message into an IllegalStateException thrown inside a task posted to the
 * main looper, so the failure surfaces later on the main thread rather than in the caller.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

public final class MainThreadErrorReporter implements ErrorMessageReporter {
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	final public void report(@NonNull final String detailedMessage) {
		handler.post(new Runnable() {
			@Override
			final public void run() {
				throw new IllegalStateException(detailedMessage);
			}
		});
	}
}
