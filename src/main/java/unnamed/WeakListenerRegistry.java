/*
 * Listener registry that also acts as a StateObserver. Listeners sit in a concurrent map keyed by
 * hashCode, and retainListener also keeps a strong copy. Each notify method calls a request-wide
 * hook on the event and then a per-listener hook, pruning entries whose listener was collected
 * along the way. The inner ListenerCallback turns a request's result or error into calls on every
 * live listener.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of models used with providers. <p> It notifies the model's listeners and keeps only weak
 * references to them, unless a listener is explicitly retained.
 */
public abstract class WeakListenerRegistry implements StateObserver {
	public final RequestSender guard;
	public final ParserComponents config;
	/**
	 * Keyed by hashCode, so two listeners with equal hash codes share a slot and the later one
	 * replaces the earlier.
	 */
	protected final ConcurrentHashMap<Integer, WeakReference<Listener>> listeners = new ConcurrentHashMap<>();
    protected MediaInfo2 dispatcher = null;
	/**
	 * Holds retained listeners strongly under the same keys as the map, so their weak references
	 * are not cleared.
	 */
	private final SparseArray<Listener> strongListeners = new SparseArray<Listener>();

	public WeakListenerRegistry(@NonNull ParserComponents config, MediaInfo2 dispatcher) {
		this.dispatcher = dispatcher;
		this.config = config;
        this.guard = config.apiClient.create();
        // The sender is enabled only when the API client returned one.
        if (this.guard != null) {
            this.guard.enabled = true;
        }
	}

    public WeakListenerRegistry(MediaInfo2 dispatcher) {
        this.dispatcher = dispatcher;
        // Without a config, both config and guard stay null, so code that uses them must allow for
        // that.
        this.config = null;
        this.guard = null;
    }

	protected final <T extends Listener> void forEachListener(ListenerAction<T> action) {
		final Iterator<Entry<Integer, WeakReference<Listener>>> iterator =
			listeners.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Integer, WeakReference<Listener>> entry = iterator.next();
			Listener listener = entry.getValue().get();
			if (listener != null) {
				// Hand the live listener to the action
				action.apply((T) listener);
			} else {
				// Remove as it was GC'd
				listeners.remove(entry.getKey());
			}
		}
	}

	public final void addListener(Listener listener) {
		WeakReference<Listener> reference = new WeakReference<>(listener);
		listeners.put(listener.hashCode(), reference);
	}

	@Override
	public final void notifyCreate(StateEvent event, BaseRequest state) {
		event.createState(state);
		Iterator<Entry<Integer, WeakReference<Listener>>> iterator = listeners.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Integer, WeakReference<Listener>> entry = iterator.next();
			Listener listener = entry.getValue().get();
			if (listener != null) {
				event.createStateFor(state, listener);
			} else {
				// ConcurrentHashMap allows removal during iteration, because its iterators do not
				// throw on concurrent change.
				listeners.remove(entry.getKey());
			}
		}
	}

	public final void retainListener(Listener listener) {
		addListener(listener);
		strongListeners.put(listener.hashCode(), listener);
	}

	@Override
	public final void notifyUpdate(StateEvent event, BaseRequest state) {
		// An update notification runs beginCycle and changeStateFor, not createState or
		// clearState.
		event.beginCycle();
		Iterator<Entry<Integer, WeakReference<Listener>>> iterator = listeners.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Integer, WeakReference<Listener>> entry = iterator.next();
			Listener listener = entry.getValue().get();
			if (listener != null) {
				event.changeStateFor(state, listener);
			} else {
				listeners.remove(entry.getKey());
			}
		}
	}

	@Override
	public final void notifyChange(StateEvent event, BaseRequest state) {
        // A change notification runs the clear hooks: clearState once, then clearStateFor for each
        // live listener.
        event.clearState(state);
		Iterator<Entry<Integer, WeakReference<Listener>>> iterator = listeners.entrySet().iterator();
		while (iterator.hasNext()) {
            Entry<Integer, WeakReference<Listener>> entry = iterator.next();
            Listener listener = entry.getValue().get();
            if (listener != null) {
                event.clearStateFor(state, listener);
            } else {
                listeners.remove(entry.getKey());
            }
		}
	}

	/**
	 * Drops the listeners that have been garbage collected.
	 */
	@Override
	public final void notifyClear(StateEvent event, BaseRequest state) {
		// Unlike the other notifications, a clear calls no event hooks and touches no live
		// listener.
		Iterator<Entry<Integer, WeakReference<Listener>>> iterator = listeners.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Integer, WeakReference<Listener>> entry = iterator.next();
			Listener listener = entry.getValue().get();
			if (listener == null) {
				listeners.remove(entry.getKey());
			}
		}
	}

	public final void removeListener(Listener listener) {
		// Removal goes by hash code, so it drops whichever listener is stored under that code.
		listeners.remove(listener.hashCode());
		strongListeners.remove(listener.hashCode());
	}

	public interface ListenerAction<T extends Listener> {
		void apply(T listener);
	}

	/**
	 * Inner rather than static, so its deliveries reach this registry's listeners; every
	 * registered listener must be a ListenerType, since each one is passed on as that type.
	 */
	public abstract class ListenerCallback<T, ListenerType extends Listener> implements RequestResultCallback<T> {

		protected ListenerCallback() {
		}

		public void onEvent(final int state) {
		}

		@Override public final void onError(@NonNull final SpongeExceptions error) {
			final ApiError answer = ApiError.fromSpongeExceptions(error);
			// deliver runs once for each live listener, and collected ones are pruned on the way.
			forEachListener(new ListenerAction<Listener>() {
				@Override public final void apply(final Listener listener) {
					deliver((ListenerType) listener);
				}
			});

		}

		protected abstract void deliver(@NonNull ListenerType listener);

		@Override public final void onSuccess(final @NonNull T t) {
			// prepare runs once before any listener is reached, so per-result work is not repeated
			// for each listener.
			prepare(t);
			forEachListener(new ListenerAction<Listener>() {
				@Override public final void apply(final Listener listener) {
					deliverTo(t, (ListenerType) listener);
				}
			});
		}

		protected void prepare(@NonNull T t) { }

		protected abstract void deliverTo(@NonNull T t, @NonNull ListenerType listener);
	}
}
