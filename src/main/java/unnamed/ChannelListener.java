package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface ChannelListener extends Listener
{
    /** The page could not be loaded; no details are given. */
    void onError();

    void onTracks(@NonNull List<OfflineAlbum> offline);
}
