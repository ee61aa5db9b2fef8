/*
 * Empty ViewListener. onChannel and onChannelUpdated are final, so subclasses can react only to
 * the two RadioMix playlist callbacks.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Empty implementation of {@link ViewListener}.
 */
public class BaseViewListener implements ViewListener
{


    @Override
    public final void onChannel(@NonNull Channel channel)
    {
    }

    @Override
    public void onPlaylist(@NonNull RadioMix list)
    {
    }

    @Override
    public void onPlaylistAt(@NonNull RadioMix list, @NonNull IndexCursor index)
    {
    }

    @Override
    public final void onChannelUpdated(@NonNull PlayableChannel channel)
    {

    }
}
