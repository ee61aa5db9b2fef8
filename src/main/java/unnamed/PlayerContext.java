package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context a player works in: its services and notifications are started from it.
 */
public class PlayerContext extends ContextWrapper {

    public PlayerContext(Context context) {
        super(context.getApplicationContext());
    }
}
