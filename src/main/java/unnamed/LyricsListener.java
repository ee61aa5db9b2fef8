package unnamed;

/**
 * onEpisode passes a String named error together with the PlayableEpisode.
 */
public interface LyricsListener extends Listener
{
    
    void onStart();
    
    void onEpisode(String error, PlayableEpisode episode);
}
