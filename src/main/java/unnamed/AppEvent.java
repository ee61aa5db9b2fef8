package unnamed;

/**
 * A named application event on the EventBus ("application" when the app comes to the front).
 */
public final class AppEvent {
    public final String name;

    public AppEvent(String name) {
        this.name = name;
    }
}
