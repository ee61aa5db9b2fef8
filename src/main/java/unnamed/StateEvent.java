/*
 * Publishes request state notifications to StateObservers through an ObserverDispatcher seeded
 * with the constructor's observer. Each post method obtains an event object of the matching class
 * from the dispatcher, sets the request on it and dispatches it. That event then calls the
 * matching StateObserver method with the request's own dispatcher and the request. The abstract
 * hooks are what an observer such as WeakListenerRegistry calls back on that event, first for the
 * whole request and then per listener.
 */
package unnamed;

public abstract class StateEvent {
    public ObserverDispatcher<StateObserver> observers = null;

    public StateEvent(StateObserver observer) {
        observers = new ObserverDispatcher<StateObserver>();
        observers.add2(observer);
    }

    protected abstract void beginCycle();

    protected abstract void createState(BaseRequest request);

    protected abstract void clearState(BaseRequest request);

    protected abstract void createStateFor(BaseRequest request, Listener listener);

    protected abstract void clearStateFor(BaseRequest request, Listener listener);

    protected abstract void changeStateFor(BaseRequest request, Listener listener);

    /**
     * Notify every observer of the given request having been cleared.
     */
    public final void postClear(BaseRequest request) {
        final ClearEvent clear = (ClearEvent) observers.obtain(ClearEvent.class);
        clear.state = request;
        observers.dispatch(clear);
    }

    /**
     * Reaches observers through notifyUpdate, which in WeakListenerRegistry starts a cycle and
     * then changes state for each listener.
     */
    public final void postUpdate(BaseRequest request) {
        final UpdateEvent update = (UpdateEvent) observers.obtain(UpdateEvent.class);
        update.state = request;
        observers.dispatch(update);
    }

    /**
     * Notify every observer of the given request having been modified.
     */
    public final void postChange(BaseRequest request) {
        final ChangeEvent change = (ChangeEvent) observers.obtain(ChangeEvent.class);
        change.state = request;
        observers.dispatch(change);
    }

    public static class CreateEvent implements ObserverDispatcher.Listener<StateObserver> {
        public BaseRequest state;

        @Override public final void onEvent(StateObserver o) {
            // Observers receive the StateEvent stored on the request, so it is that event's hooks
            // that get called back.
            o.notifyCreate(state.dispatcher, state);
        }
    }

    public static class UpdateEvent implements ObserverDispatcher.Listener<StateObserver> {
        public BaseRequest state;

        @Override public final void onEvent(StateObserver o) {
            o.notifyUpdate(state.dispatcher, state);
        }
    }

    public static class ChangeEvent implements ObserverDispatcher.Listener<StateObserver> {
        public BaseRequest state;

        @Override public final void onEvent(StateObserver o) {
            o.notifyChange(state.dispatcher, state);
        }
    }

    public static class ClearEvent implements ObserverDispatcher.Listener<StateObserver> {
        public BaseRequest state;

        @Override public final void onEvent(StateObserver o) {
            o.notifyClear(state.dispatcher, state);
        }
    }
}
