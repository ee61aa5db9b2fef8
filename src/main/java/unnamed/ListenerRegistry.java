/*
 * Keeps listeners in a delegate that the first addListener creates; until then reset, setState and
 * removeListener return early. Only the null check and the creation run under the object lock, and
 * the delegate call runs after the lock is released.
 */
package unnamed;

public class ListenerRegistry implements Observable {
    /**
     * transient keeps the delegate out of Java serialization.
     */
    private transient ListenerDelegate delegate;

    public final void reset() {
        synchronized (this) {
            if (delegate == null) {
                return;
            }
        }
        // reset forwards state 0, with this registry passed as the source.
        delegate.setState(this, 0);
    }

    public final void setState(int state) {
        synchronized (this) {
            if (delegate == null) {
                return;
            }
        }
        delegate.setState(this, state);
    }

    public final void addListener(Observable.Observer observer) {
        synchronized (this) {
            if (delegate == null) {
                delegate = new ListenerDelegate();
            }
        }
        delegate.addListener(observer);
    }

    public final void removeListener(Observable.Observer observer) {
        synchronized (this) {
            if (delegate == null) {
                return;
            }
        }
        delegate.removeListener(observer);
    }
}
