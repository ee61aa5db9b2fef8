package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's play history of this run, as the service container holds it
 * (AppContainer.historyService); logout clears it.
 */
public final class HistoryService {

    /** The entries played so far, oldest first. */
    public final List<HistoryEntry> entries = new CopyOnWriteArrayList<>();
}
