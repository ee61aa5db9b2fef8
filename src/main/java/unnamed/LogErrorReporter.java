/*
 * Writes a debug log entry, then forwards each reported message to ErrorReporter.report.
 */
package unnamed;

import android.support.annotation.NonNull;

public class LogErrorReporter implements ErrorMessageReporter {
	private static final String TAG = LogErrorReporter.class.getSimpleName();

	@Override
	final public void report(@NonNull String detailedMessage) {
		DebugLog.log();
		ErrorReporter.report(detailedMessage);
	}
}
