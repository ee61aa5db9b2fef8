package unnamed;

/**
 * onEpisodeLoaded passes the requested id together with the PlayableEpisode.
 */
public interface LyricsListener extends Listener
{
    
    void onEpisodeError();
    
    void onEpisodeLoaded(String error, PlayableEpisode episode);
}
