package unnamed;

import android.support.annotation.NonNull;

public interface ViewListener extends Listener
{


    void onChannel(@NonNull Channel channel);

    void onPlaylist(@NonNull PlaylistData4 list);

    void onPlaylistAt(@NonNull PlaylistData4 list, @NonNull IndexCursor index);

    void onChannelUpdated(@NonNull PlayableChannel channel);
}
