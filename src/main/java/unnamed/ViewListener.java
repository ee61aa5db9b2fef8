/*
 * Four callbacks, each taking non-null arguments: a Channel, a PlayableChannel update, a RadioMix,
 * or a RadioMix with an IndexCursor.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ViewListener extends Listener
{


    void onChannel(@NonNull Channel channel);

    void onPlaylist(@NonNull RadioMix list);

    void onPlaylistAt(@NonNull RadioMix list, @NonNull IndexCursor index);

    void onChannelUpdated(@NonNull PlayableChannel channel);
}
