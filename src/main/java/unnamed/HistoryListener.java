package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface HistoryListener extends Listener
{
    void onStart();
    
    void onHistory(@NonNull List<PlaylistData4> playlistData4s);
}
