/*
 * Lets callers obtain the main-thread and I/O schedulers through an interface rather than static
 * calls.
 */
package unnamed;

import io.reactivex.Scheduler;

import android.support.annotation.NonNull;

public interface SchedulerProvider {
	@NonNull Scheduler mainThread();
	@NonNull Scheduler io();
}
