/*
 * Contract for rows that can show a playback state and report whether they display a given item.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface Playable {
    boolean matches(@NonNull DisplayItem data);

    void setPlayingState(int state);
}
