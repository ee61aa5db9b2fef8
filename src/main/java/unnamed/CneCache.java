/*
 * Returns the RadioMix stored for an episode id, creating and registering one on first request;
 * the second lookup under a lock on RecentEpisodesController.class stops two threads from storing
 * different objects.
 */
package unnamed;

import java.util.Map;

@Deprecated
public final class CneCache
{

    public static RadioMix getCachedEpisode(String episodeId)
    {
        Map<String, RadioMix> cacheRegistry = CacheRegistry.getInstance().getPlaylistData();
        RadioMix mp = cacheRegistry.get(episodeId);
        if (mp == null) {
            synchronized (RecentEpisodesController.class) {
                mp = cacheRegistry.get(episodeId);
                if (null == mp) {
                    mp = new RadioMix(episodeId);
                    cacheRegistry.put(episodeId, mp);
                }
            }
        }
        return mp;
    }

}
