package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Gives {@link EventDispatcher} the events it sends when it starts and when it stops.
 */
public interface EventSourceProvider {
    @NonNull
    List<SessionEvent> getStartEvents();

    @NonNull
    List<SessionEvent> getStopEvents();
}
