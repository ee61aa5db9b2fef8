/*
 * Broadcasts recycle and clear events to each registered DecorationProvider.Observer. It walks the
 * list from the end under its lock.
 */
package unnamed;

import android.database.Observable;
import android.support.v7.widget.RecyclerView;

/**
 * The observers of a {@link DecorationProvider}. Observers are notified last registered first.
 */
public final class DecorationObservable extends Observable<DecorationProvider.Observer> {

    /**
     * Iterating backwards keeps the walk valid if an observer unregisters itself during the call.
     */
    public final void notifyRecycled(RecyclerView.ViewHolder holder) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onRecycled(holder);
            }
        }
    }

    public final void notifyCleared() {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onCleared();
            }
        }
    }
}
