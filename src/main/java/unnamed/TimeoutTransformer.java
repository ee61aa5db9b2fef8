package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutTransformer implements fmw<Object, Object> {
	/**
	 * This is always 5000 and is read in the constructor's unit, so MILLISECONDS gives 5 s and
	 * SECONDS gives 5000 s.
	 */
	final long timeout = TimeUnit.SECONDS.toMillis(5);
	final TimeUnit timeUnit;

	public TimeoutTransformer(TimeUnit timeUnit) {
		this.timeUnit = timeUnit;
	}

	@Override public fmv<Object> a(fms<Object> upstream) {
		long delay = timeout;
		TimeUnit unit = timeUnit;
		fmy scheduler = fvc.a();
		foi.a(unit, "unit is null");
		foi.a(scheduler, "scheduler is null");
		return upstream.a(fuz.a((fms)new fso(Math.max(delay, 0L), unit, scheduler)),
		                  new fnp<Object, Object, Object>() {
			                  // Keeps the upstream value and drops the other one, so items pass
			                  // through unchanged.
			                  @Override public Object a(Object o, Object o2) {
				                  return o;
			                  }
		                  });
	}
}
