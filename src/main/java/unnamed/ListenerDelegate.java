package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The observers of one {@link ListenerRegistry}: each is added once, and all of them are told of a
 * state change. Observers may be added or removed while they are being told.
 */
final class ListenerDelegate {
    private final CopyOnWriteArrayList<Observable.Observer> observers = new CopyOnWriteArrayList<>();

    final void addListener(Observable.Observer observer) {
        observers.addIfAbsent(observer);
    }

    final void removeListener(Observable.Observer observer) {
        observers.remove(observer);
    }

    final void setState(Observable sender, int state) {
        for (Observable.Observer observer : observers) {
            observer.onStateChanged(sender, state);
        }
    }
}
