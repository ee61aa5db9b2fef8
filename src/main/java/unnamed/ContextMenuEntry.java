package unnamed;

import android.support.annotation.Nullable;
import android.util.SparseArray;

/**
 * One action of a context or options menu: its id (the menu item's id, an action code that the
 * host's onContextMenuEntryClicked switches on) and the item it acts on.
 */
public class ContextMenuEntry {
    /** The entry made last for each id. */
    private static final SparseArray<ContextMenuEntry> LAST = new SparseArray<>();

    /** The action code; also the id of the menu item shown for it. */
    public final int id;
    /** The item the action applies to (a track, album, playlist ...), or null. */
    @Nullable
    public final Object data;
    /** Whether the menu item can be chosen. */
    public boolean enabled = true;

    /** The entry is remembered by ContextMenuBuilder.entryFor under its id. */
    public ContextMenuEntry(int id, @Nullable Object data) {
        this.id = id;
        this.data = data;
        synchronized (LAST) {
            LAST.put(id, this);
        }
    }

    /** The entry made last with the given id, or null. */
    @Nullable
    static ContextMenuEntry last(int id) {
        synchronized (LAST) {
            return LAST.get(id);
        }
    }
}
