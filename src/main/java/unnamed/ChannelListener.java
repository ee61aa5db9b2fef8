package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface ChannelListener extends Listener
{
    void onStart();

    void onTracks(@NonNull List<OfflineTrack2> offline);
}
