/*
 * Creates RxJava's shared single, computation, io, new-thread and trampoline schedulers once, in
 * the static initializer, and hands them out through getters. Each created scheduler goes through
 * the matching RxJavaPlugins init handler when one is installed, which receives the constructor
 * callable; otherwise the callable is called directly, and a null result fails either way. Each
 * getter then passes the stored scheduler through the current plugin handler, so a handler
 * installed later can still replace what callers receive.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Schedulers {
	/**
	 * Set once by the static initializer; getters return them or a handler's replacement.
	 */
	static final Scheduler computationScheduler;
	static final Scheduler ioScheduler;
	static final Scheduler newThreadScheduler;
	static final Scheduler singleScheduler;
	static final Scheduler trampolineScheduler;
	
	static {
		Callable<Scheduler> singleCallable = SingleScheduler::new;
		ObjectHelper.requireNonNull(singleCallable, "Scheduler Callable can't be null");
		Function singleInitHandler = RxJavaPlugins.getInitSingleSchedulerHandler();
		if (singleInitHandler == null) {
			singleScheduler = callRequireNonNull(singleCallable);
		} else {
			singleScheduler = applyRequireNonNull(singleInitHandler, singleCallable);
		}
		Callable<Scheduler> computationCallable = ComputationScheduler::new;
		ObjectHelper.requireNonNull(computationCallable, "Scheduler Callable can't be null");
		Function computationInitHandler = RxJavaPlugins.getInitComputationSchedulerHandler();
		if (computationInitHandler == null) {
			computationScheduler = callRequireNonNull(computationCallable);
		} else {
			computationScheduler = applyRequireNonNull(computationInitHandler, computationCallable);
		}
		Callable<Scheduler> ioCallable = IoScheduler::new;
		ObjectHelper.requireNonNull(ioCallable, "Scheduler Callable can't be null");
		Function ioInitHandler = RxJavaPlugins.getInitIoSchedulerHandler();
		if (ioInitHandler == null) {
			ioScheduler = callRequireNonNull(ioCallable);
		} else {
			ioScheduler = applyRequireNonNull(ioInitHandler, ioCallable);
		}
		// Taken from the shared instance without any init handler.
		trampolineScheduler = TrampolineScheduler.instance();
		Callable<Scheduler> newThreadCallable = NewThreadScheduler::new;
		ObjectHelper.requireNonNull(newThreadCallable, "Scheduler Callable can't be null");
		Function newThreadInitHandler = RxJavaPlugins.getInitNewThreadSchedulerHandler();
		if (newThreadInitHandler == null) {
			newThreadScheduler = callRequireNonNull(newThreadCallable);
		} else {
			newThreadScheduler = applyRequireNonNull(newThreadInitHandler, newThreadCallable);
		}
	}

	public static Scheduler computation() {
		Scheduler scheduler = computationScheduler;
		// Read on each call, so installing or removing a handler takes effect for later calls.
		Function handler = RxJavaPlugins.getComputationSchedulerHandler();
		if (handler == null) {
			return scheduler;
		}
		return (Scheduler) apply(handler, scheduler);
	}
	
	public static Scheduler fromExecutor(Executor executor) {
		// Returns a new scheduler on every call with no plugin handler applied; the false is
		// passed to the ExecutorScheduler constructor as is.
		return new ExecutorScheduler(executor, false);
	}

	public static Scheduler io() {
		Scheduler scheduler = ioScheduler;
		Function handler = RxJavaPlugins.getIoSchedulerHandler();
		if (handler == null) {
			return scheduler;
		}
		return (Scheduler) apply(handler, scheduler);
	}

	public static Scheduler single() {
		Scheduler scheduler = singleScheduler;
		Function handler = RxJavaPlugins.getSingleSchedulerHandler();
		if (handler == null) {
			return scheduler;
		}
		return (Scheduler) apply(handler, scheduler);
	}

	/** Calls the callable; a null scheduler is rejected. */
	private static Scheduler callRequireNonNull(Callable<Scheduler> callable) {
		try {
			// Any exception from the callable, including a failed null check, is rethrown
			// unchecked via ExceptionHelper.wrapOrThrow.
			return ObjectHelper.requireNonNull(callable.call(), "Scheduler Callable result can't be null");
		} catch (Throwable ex) {
			throw ExceptionHelper.wrapOrThrow(ex);
		}
	}

	/** Hands the callable to the init handler; a null scheduler is rejected. */
	private static Scheduler applyRequireNonNull(Function handler, Callable<Scheduler> callable) {
		// The cast assumes the handler returns a Scheduler; a null result fails the check with the
		// same message as a direct call.
		return ObjectHelper.requireNonNull((Scheduler) apply(handler, callable), "Scheduler Callable result can't be null");
	}

	@SuppressWarnings("unchecked")
	private static Object apply(Function handler, Object value) {
		try {
			// Function.apply declares Throwable, so failures are rethrown unchecked by
			// ExceptionHelper.wrapOrThrow.
			return handler.apply(value);
		} catch (Throwable ex) {
			throw ExceptionHelper.wrapOrThrow(ex);
		}
	}

}
