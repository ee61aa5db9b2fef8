/*
 * Supplies the two RxJava schedulers behind SchedulerProvider: the Android main-thread scheduler
 * for UI work and the shared io() pool for blocking work.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Scheduler;

import android.support.annotation.NonNull;

public final class DefaultSchedulerProvider implements SchedulerProvider {
	@NonNull @Override
	public Scheduler mainThread() {
		return AndroidSchedulers.mainThread();
	}
	/**
	 * The Schedulers.io() scheduler for blocking disk and network work.
	 */
	@NonNull @Override public Scheduler io() {
		return Schedulers.io();
	}
}
