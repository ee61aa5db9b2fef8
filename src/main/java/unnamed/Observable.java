package unnamed;

/**
 * Something whose shown state observers can watch (see {@link ListenerRegistry}): observers are told
 * the number of the state that changed, 0 meaning all of it.
 */
public interface Observable {

    void addListener(Observer observer);

    void removeListener(Observer observer);

    /** Told when a state of the observed object changed. */
    interface Observer {
        void onStateChanged(Observable sender, int state);
    }
}
