package unnamed;

import android.support.annotation.NonNull;

/**
 * Who asked for a player change, carried by the event it causes (e.g. "update_from_view_pager"
 * when the user swiped the player's pager).
 */
public final class EventSource {
    @NonNull
    public final String tag;

    public EventSource(@NonNull String tag) {
        this.tag = tag;
    }
}
