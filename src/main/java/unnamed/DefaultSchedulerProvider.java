package unnamed;

import android.support.annotation.NonNull;

public final class DefaultSchedulerProvider implements SchedulerProvider {
	@NonNull @Override
	public fmy mainThread() {
		return fnf.a();
	}
	/**
	 * The same fvc.a() scheduler that TimeoutTransformer uses for its delay.
	 */
	@NonNull @Override public fmy io() {
		return fvc.a();
	}
}
