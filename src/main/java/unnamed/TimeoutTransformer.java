/*
 * Passes on the upstream's first item only once a single timer tick has fired, then completes.
 * zipWith pairs each item with a timer emission, and Observable.timer emits once, so at most one
 * item gets through.
 */
package unnamed;

import io.reactivex.Observable;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.BiFunction;

import io.reactivex.ObservableSource;

import io.reactivex.ObservableTransformer;

import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public final class TimeoutTransformer implements ObservableTransformer<Object, Object> {
	/**
	 * 5000 measured in timeUnit: with MILLISECONDS the wait is 5 seconds, with SECONDS it is 5000
	 * seconds.
	 */
	final long timeout = TimeUnit.SECONDS.toMillis(5);
	final TimeUnit timeUnit;

	public TimeoutTransformer(TimeUnit timeUnit) {
		this.timeUnit = timeUnit;
	}

	@Override public ObservableSource<Object> apply(Observable<Object> upstream) {
		long delay = timeout;
		TimeUnit unit = timeUnit;
		// The timer ticks on the computation scheduler, so the paired item is emitted from that
		// thread.
		Scheduler scheduler = Schedulers.computation();
		// A null timeUnit fails here with a NullPointerException carrying this message.
		ObjectHelper.requireNonNull(unit, "unit is null");
		ObjectHelper.requireNonNull(scheduler, "scheduler is null");
		return upstream.zipWith(Observable.timer(Math.max(delay, 0L), unit, scheduler),
		                  new BiFunction<Object, Object, Object>() {
			                  // Drops the timer's tick and keeps the upstream item.
			                  @Override public Object apply(Object item, Object timerTick) {
				                  return item;
			                  }
		                  });
	}
}
