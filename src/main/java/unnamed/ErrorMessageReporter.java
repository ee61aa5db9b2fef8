package unnamed;

import android.support.annotation.NonNull;

/**
 * Sink for error messages. Implementations here either log the message or throw it on the main
 * thread.
 */
public interface ErrorMessageReporter {

	/**
	 * Reports an error with the given message.
	 */
	void report(@NonNull String detailedMessage);
}
