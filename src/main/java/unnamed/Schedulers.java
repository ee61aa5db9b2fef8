package unnamed;

import java.util.concurrent.Executor;

/**
 * Default schedulers are built once, when the class is loaded. An RxJavaPlugins init handler only
 * takes effect if it is installed before the first use of this class.
 */
public final class Schedulers {
	static final Scheduler computationScheduler;
	static final Scheduler ioScheduler;
	static final Scheduler newThreadScheduler;
	static final Scheduler singleScheduler;
	static final Scheduler trampolineScheduler;
	
	static {
		SingleCallable singleCallable = new SingleCallable();
		ObjectHelper.requireNonNull(singleCallable, "Scheduler Callable can't be null");
		Function singleInitHandler = RxJavaPlugins.onInitSingleHandler;
		if (singleInitHandler == null) {
			// With no init handler, the callable's scheduler is used directly. A null result is
			// rejected.
			singleScheduler = RxJavaPlugins.callRequireNonNull(singleCallable);
		} else {
			singleScheduler = RxJavaPlugins.applyRequireNonNull(singleInitHandler, singleCallable);
		}
		ComputationCallable computationCallable = new ComputationCallable();
		ObjectHelper.requireNonNull(computationCallable, "Scheduler Callable can't be null");
		Function computationInitHandler = RxJavaPlugins.onInitComputationHandler;
		if (computationInitHandler == null) {
			computationScheduler = RxJavaPlugins.callRequireNonNull(computationCallable);
		} else {
			computationScheduler = RxJavaPlugins.applyRequireNonNull(computationInitHandler, computationCallable);
		}
		IoCallable ioCallable = new IoCallable();
		ObjectHelper.requireNonNull(ioCallable, "Scheduler Callable can't be null");
		Function ioInitHandler = RxJavaPlugins.onInitIoHandler;
		if (ioInitHandler == null) {
			ioScheduler = RxJavaPlugins.callRequireNonNull(ioCallable);
		} else {
			ioScheduler = RxJavaPlugins.applyRequireNonNull(ioInitHandler, ioCallable);
		}
		// The trampoline scheduler never goes through an init hook.
		trampolineScheduler = TrampolineScheduler.instance();
		NewThreadCallable newThreadCallable = new NewThreadCallable();
		ObjectHelper.requireNonNull(newThreadCallable, "Scheduler Callable can't be null");
		Function newThreadInitHandler = RxJavaPlugins.onInitNewThreadHandler;
		if (newThreadInitHandler == null) {
			newThreadScheduler = RxJavaPlugins.callRequireNonNull(newThreadCallable);
		} else {
			newThreadScheduler = RxJavaPlugins.applyRequireNonNull(newThreadInitHandler, newThreadCallable);
		}
	}

	/**
	 * The onComputationHandler hook is looked up on every call, so a handler installed later still
	 * replaces the returned scheduler. io() and single() follow the same pattern.
	 */
	public static Scheduler computation() {
		Scheduler scheduler = computationScheduler;
		Function handler = RxJavaPlugins.onComputationHandler;
		if (handler == null) {
			return scheduler;
		}
		return (Scheduler) RxJavaPlugins.apply(handler, scheduler);
	}
	
	/**
	 * Builds a new scheduler on every call, with no plugin hooks applied.
	 */
	public static Scheduler fromExecutor(Executor executor) {
		return new ExecutorScheduler(executor);
	}

	public static Scheduler io() {
		Scheduler scheduler = ioScheduler;
		Function handler = RxJavaPlugins.onIoHandler;
		if (handler == null) {
			return scheduler;
		}
		return (Scheduler) RxJavaPlugins.apply(handler, scheduler);
	}

	public static Scheduler single() {
		Scheduler scheduler = singleScheduler;
		Function handler = RxJavaPlugins.onSingleHandler;
		if (handler == null) {
			return scheduler;
		}
		return (Scheduler) RxJavaPlugins.apply(handler, scheduler);
	}

}
