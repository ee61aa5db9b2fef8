package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface HistoryListener extends Listener
{
    /** The recent list could not be loaded; no details are given. */
    void onRecentEpisodesError();
    
    void onHistory(@NonNull List<RadioMix> playlistData4s);
}
