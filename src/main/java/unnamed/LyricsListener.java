package unnamed;

/**
 * onEpisode passes a String named error together with the Episode.
 */
public interface LyricsListener extends Listener
{
    
    void onStart();
    
    void onEpisode(String error, Episode episode);
}
