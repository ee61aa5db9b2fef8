package unnamed;

import java.util.Map;

@Deprecated
public final class CneCache
{

    /**
     * Returns the shared entry for an episode id, creating an empty one on first use. Creation
     * locks on RecentEpisodesController.class, not on Playlist2.class.
     */
    public static PlaylistData4 getCachedEpisode(String episodeId)
    {
        Map<String, PlaylistData4> cacheRegistry = CacheRegistry.getInstance().getPlaylistData();
        PlaylistData4 mp = cacheRegistry.get(episodeId);
        if (mp == null) {
            synchronized (RecentEpisodesController.class) {
                mp = cacheRegistry.get(episodeId);
                if (null == mp) {
                    mp = new PlaylistData4(episodeId);
                    cacheRegistry.put(episodeId, mp);
                }
            }
        }
        return mp;
    }

}
