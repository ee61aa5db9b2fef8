package unnamed;

import android.content.Context;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * One component of the SDK, started with the application context.
 */
public abstract class Kit {
    public Context context;
}
