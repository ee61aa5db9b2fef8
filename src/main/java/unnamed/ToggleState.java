package unnamed;

import android.database.DataSetObservable;
import android.support.annotation.NonNull;

/**
 * State of the host's play toggle: whether it may be used and whether the content it starts is
 * loading. Whoever changes the flags calls notifyChanged so the registered observers refresh.
 */
public final class ToggleState extends DataSetObservable {
    @NonNull
    public final MusicPlayer player;
    public boolean enabled;
    public boolean loading;

    public ToggleState(@NonNull MusicPlayer player) {
        this.player = player;
    }
}
