package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener registry that also holds a public, mutable item list, plus a static instance field.
 */
public final class ProfileCache extends WeakListenerRegistry
{
    public static ProfileCache instance = null;

    public List<Object> items = new ArrayList<>();

    public ProfileCache(MediaInfo2 cache) {
        super(cache);
    }

    // Walks the list; no work is done per item.
    public final void resetItems() {
        for (Object item : this.items) {
        }
    }

    // Walks the list; no work is done per item.
    public final void clearItems() {
        for (Object item : this.items) {
        }
    }

}
