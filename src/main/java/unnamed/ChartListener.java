/*
 * Per-id callbacks: a SpongeResult on error, or Show playlists with a read count.
 */
package unnamed;

import java.util.List;

public interface ChartListener extends Listener
{
    
    void onError(String id, SpongeResult spongeResult);
    
    void onPlaylists(String id, List<Show> playlists, int readCount);
}
