package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * What a talk episode row reports back to its list: a tap on the row or on its menu, and a long
 * press.
 */
public interface TalkEpisodeCallbacks {

    void onEpisodeClicked(@NonNull PlayableEpisode episode);

    void onMenuClicked(@NonNull View view, @NonNull PlayableEpisode episode);

    void onEpisodeLongClicked(@NonNull View view, @NonNull PlayableEpisode episode);
}
