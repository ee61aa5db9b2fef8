package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * What a show (podcast) card reports back to its list: a tap on the card, on its menu or love
 * button, and a long press.
 */
public interface ShowCallbacks {

    void onShowClicked(@NonNull Show show);

    void onShowMenuClicked(@NonNull View view, @NonNull Show show);

    void onShowLoveClicked(@NonNull Show show);

    void onShowLongClicked(@NonNull View view, @NonNull Show show);
}
