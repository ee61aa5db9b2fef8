/*
 * Lifecycle and callback bookkeeping shared by providers. start2 marks the provider started and
 * enables its request sender, and only then does addCallback accept a Callback keyed by its
 * RequestResultCallback. A CallbackNotifier that gets a result removes its own entry, so each
 * registration delivers at most once, and it posts the delivery to the main thread. stop2, or
 * finalize on a provider never stopped, clears the entries, drops queued deliveries and releases
 * the sender.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseProvider<T extends MediaLoader> implements DataProvider {
	@NonNull
	protected final ParserComponents config;
    @NonNull
    protected final RequestSender loadState;
	@NonNull protected final T model;
	@NonNull protected final MediaInfo2 requestFactory;
	@NonNull protected final SpongeResultFactory mapper;
	@NonNull final Logger logger;
	static final String TAG = BaseProvider.class.getSimpleName();
	/**
	 * Bound to the main looper, so every Runnable posted here runs on the main thread, including
	 * callback deliveries.
	 */
	final Handler mainHandler;
	/**
	 * The keys are weak, so an entry disappears once its notifier is no longer strongly reachable
	 * elsewhere; lookups use the notifier's equals and hashCode.
	 */
	@NonNull
	private final Map<RequestResultCallback<?>, Callback<?>> callbacks =
		new WeakHashMap<>();
	@NonNull private final ErrorMessageReporter errorReporter;
	@NonNull private final ObjectProvider<T> factory;
	private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
	private final Lock readLock = rwLock.readLock();
	private final Lock writeLock = rwLock.writeLock();
	/**
	 * Volatile so that finalize, which reads it without the lock, sees the latest value.
	 */
	private volatile boolean started = false;

	protected BaseProvider(@NonNull ParserComponents config, @NonNull MediaInfo2 requestFactory,
		@NonNull ObjectProvider factory) {
		this(config, requestFactory, factory, SpongeResultFactory.EMPTY, Logger.DEFAULT);
	}

	protected BaseProvider(@NonNull ParserComponents config, @NonNull MediaInfo2 requestFactory,
		@NonNull ObjectProvider<T> factory, @NonNull SpongeResultFactory mapper,
		@NonNull Logger logger) {
		this.config = config;
		this.loadState = config.apiClient.create();
		this.requestFactory = requestFactory;
		this.mapper = mapper;
		this.logger = logger;
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.factory = factory;
		model = this.factory.getInstance();
		errorReporter = this.factory.createResponse();
	}

	@NonNull
	protected static <To> ApiRequest<To> buildRequest(LegacyRequestInfo actionName, Converter<ListParams,
		To> parser, @NonNull final CachePolicy cachePolicy, String url) {
		final RequestBuilder<To> builder = RequestBuilder.ofLegacy(actionName, parser);
		// Caching through useCache is switched off, and the given policy and URL are set on the
		// builder.
		builder.useCache = false;
		builder.customUrl = url;
		builder.cachePolicy = cachePolicy;
		return builder.build();
	}

	@NonNull
	protected static <To> ApiRequest<To> buildDefaultRequest(LegacyRequestInfo actionName,
		Converter<ListParams, To> parser, String url) {
		return buildRequest(actionName, parser, CachePolicy.defaultPolicy(), url);
	}

	@NonNull
	protected static String formatKey(@NonNull final String model_id,
		@NonNull final String action) {
		// The action comes first despite the argument order: formatKey("42", "fetchAlbumData")
		// gives "fetchAlbumData/42".
		return String.format(Locale.ENGLISH, "%s/%s", action, model_id);
	}

	/**
	 * Teardown happens only if the provider is started, so a second stop2 does nothing beyond
	 * clearing the flag.
	 */
	private void reset() {
		if (started) {
            callbacks.clear();
            // A null token removes every pending message and Runnable, so results that notifiers
            // have posted but that have not yet run are never delivered.
            mainHandler.removeCallbacksAndMessages(null);
            if (loadState.enabled) {
                loadState.release();
            }
		}
		started = false;
	}

	protected final <R> Callback<R> removeCallback(
		@NonNull RequestResultCallback<?> name) {
		logger.logDebug(
			"unregisterCallback() called with: key = [" + name.getClass().getSimpleName() + "]");
		writeLock.lock();
		try {
			// Returns null when nothing is registered under the key; this is how a notifier's
			// second result, or a result arriving after stop2, is ignored.
			return (Callback<R>) callbacks.remove(name);
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	@CallSuper
	public final void start2() {
		logger.logDebug("start called");
		writeLock.lock();
		try {
            // The sender is enabled only on the first start and only if it is still disabled, so
            // repeated calls are harmless.
            if (!started && !loadState.enabled) {
                loadState.enabled = true;
            }
            started = true;
		} finally {
			writeLock.unlock();
		}
	}

	protected final <R> void addCallback(
		@NonNull RequestResultCallback<?> name,
		@NonNull Callback<R> callback) {
		logger.logDebug("registerCallback() called with: key = [" + name.getClass().getSimpleName()
			+ "]"
			+ ", value = ["
			+ callback.getClass().getName()
			+ "]");
		writeLock.lock();
		try {
			if (!started) {
				throw new IllegalStateException(TAG
					+ ": you are trying to use this Provider in a bad state. "
					+ "You should call start() first.");
			}
			callbacks.put(name, callback);
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	@CallSuper
	public final void stop2() {
		logger.logDebug("stop called");
		writeLock.lock();
		try {
			reset();
		} finally {
			writeLock.unlock();
		}
	}

	@Override protected void finalize() throws Throwable {
		try {
			if (started) {
				reset();
				errorReporter.report(getClass().getName()
					+ ": you called start() method without calling the release() or stop()"
					+ " in your Provider  class method before the finalize() to be called.");
			}
		} finally {
			super.finalize();
		}
	}

	/**
	 * Result handler that ties a request's outcome back to the Callback registered under it;
	 * subclasses supply transform to turn raw data into the callback's type.
	 */
	public abstract static class CallbackNotifier<T, R> implements
		RequestResultCallback<T> {
		@NonNull private final String name;
		/**
		 * Weak so that a pending request does not keep the provider alive; if the provider has
		 * been collected, the result is dropped.
		 */
		private final WeakReference<? extends BaseProvider> providerRef;

		public <Provider extends BaseProvider> CallbackNotifier(@NonNull String name,
			@NonNull final Provider provider) {
			this.name = name;
			this.providerRef = new WeakReference<>(provider);
		}

		public void onEvent(int state) { }

		@Override
		@CallSuper
		public final void onError(@NonNull SpongeExceptions error) {
			final BaseProvider<?> provider = providerRef.get();
			if (provider != null) {
				// Removing first makes delivery one-shot and skips results whose callback was
				// never registered or was already cleared by stop2.
				final Callback<R> callback = provider.removeCallback(this);
				if (callback != null) {
					final BaseProvider<?> provider1 = providerRef.get();
					RequestResult.Builder result =
						new RequestResult.Builder(
							String.format(Locale.ENGLISH, "A provider error occurred while executing: %s",
								name));
					if (provider1 != null) {
						// The provider's result factory maps the error into the response, and the
						// message names this notifier.
						result.response = provider1.mapper.create(error);
					}
					final RequestResult answer = result.build();
					provider.logger.logDebug(
						"callbackError() called with: callback = [" + callback.getClass()
							.getSimpleName()
							+ "], answer = ["
							+ answer
							+ "]");
					// Posted so that the Callback runs on the main thread, as its interface
					// requires.
					provider.mainHandler.post(new Runnable() {
						@Override public void run() {
							callback.onError(answer);
						}
					});
				}
			}
		}

		@Override
		@CallSuper
		public final void onSuccess(@NonNull T data) {
			final BaseProvider<?> provider = providerRef.get();
			if (provider != null) {
				final Callback<R> callback = provider.removeCallback(this);
				if (callback != null) {
					// The data is transformed before posting, so the main thread receives only the
					// finished value.
					final R arg = transform(data);
					provider.logger.logDebug("callbackSuccess() called with: callback = ["
						+ callback.getClass().getSimpleName()
						+ "], answer = ["
						+ arg
						+ "]");
					provider.mainHandler.post(new Runnable() {
						@Override public void run() {
							callback.onSuccess(arg);
						}
					});
				}
			}
		}

		@UiThread
		@NonNull
		protected abstract R transform(@NonNull T data);
	}
}
