package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The entries played so far, oldest first (the live stream keeps the tracks it recognised here).
 */
public final class PlayHistory<T> {

    private final List<T> items = new ArrayList<>();

    public final synchronized void add(@NonNull T entry) {
        items.add(entry);
    }

    public final synchronized int size() {
        return items.size();
    }

    /** A copy of the entries, oldest first. */
    @NonNull
    public final synchronized List<T> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
